package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.entity.param.AssistantSubLeaseTermParam
import java.io.Serializable

/**
 * desc:编辑子租期组装数据类
 */
data class EditSubLeaseDto(
        var mParam: AssistantSubLeaseTermParam = AssistantSubLeaseTermParam(),
        var rentalPriceFlag: Boolean = true, //租金价格冲突开关
        var propertyPriceFlag: Boolean = true, //物业费价格是否有冲突
        var mAssistantLeases:ArrayList<AssistantLeaseBean> = ArrayList() //租期树
):Serializable
