package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 租赁签约列表-View选择器
 *
 * @property text <1-当月排名 2-累计签约 3-本月30天内到期面积 4-客户行业分布情况  itemView>
 * @property position 7-当周 , 8-累计 , 9-本周30天内到期面积
 */
class PopupLeaseSignedEvent(var text: String?, var position: Int = 0)
