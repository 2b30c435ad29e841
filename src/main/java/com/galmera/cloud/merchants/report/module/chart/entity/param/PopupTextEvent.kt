package com.galmera.cloud.merchants.report.module.chart.entity.param

import android.view.View

/**
 * 营销签约/租赁签约自定义参数
 *
 * @property view <签约列表/到期列表  view>
 * @property tip <营销签约-按年份:年份值>/<营销签约-按客户来源：固定值> <来源ID  > 2 内部员工 “；3 转介绍  “；4 联合招商 ”；5 营销线上 ”；6 主动来客  “；7 老带新“；8 其它 ” 0 全部>
*               <租赁签约-按年份:年份值>/<租赁签约-按客户来源：固定值> <来源ID  > 2 内部员工“；3 转介绍  “；4 联合招商 ”；5 营销线上 ”；6 主动来客  “；7 老带新“；8 其它 ” 0 全部>
*               <租赁/营销签约-按合同业务类型-选择器：合同类型ID 0-全部 1-冻结租金 2-新签 3-转租 4-临租 5-超租 6-续租 7-事前其它 8-事后其它 9-退租；>
 */
class PopupTextEvent(
    var view: View?, var tip: String?
)
