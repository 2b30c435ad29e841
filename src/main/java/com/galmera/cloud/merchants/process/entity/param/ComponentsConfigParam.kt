package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.process.entity.vo.ExchangeUserComponentsVO

import java.util.ArrayList

/**
 * 组件配置请求
 */
class ComponentsConfigParam(/** 方位类型不传表示不需要*/
                            var positionType: Int = 1,

                            /** 父类ID不传表示全公司*/
                            var pid: Int = -1,

                            /** 业务类型传什么返回什么不传返回所有*/
                            var businessType: String = "",

                            /** 保存用*/
                            var userComponentId: String = "",

                            /** toast*/
                            var toastTip: String = "",

                            /** vo*/
                            var vo: ArrayList<ExchangeUserComponentsVO> = ArrayList(),

                            /** 保存类型*/
                            var saveType: String = "all") : BaseParamsInfo {
}
