package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 营销签约列表-View选择器
 *
 * @property text <1-当月排名 2-累计签约 3-本月30天内到期面积  itemView>
 * @property position 3-当周 , 4-累计 , 5-本周30天内到期面积
 */
class PopupSaleSignedEvent(var text: String?, var position: Int = 0)
