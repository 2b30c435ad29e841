package com.galmera.cloud.merchants.process.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.entity.process.ProcessDataVO

import java.io.Serializable

/**
 * Serializable, so the field types must be serializable too when the whole bean is written;
 * rawData and modifyData share one type.
 */
class IndusStandardPriceBean : Serializable {

    /** 房源运营管理 - 依据的工作流*/
    val processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null

    /** 房源运营管理 - 标准价格管理 - 列表源数据*/
    var processData: ProcessDataVO? = null

    /** 房源运营管理 - 标准价格管理 - 列表数据 - rawData*/
    var rawData: IndusStandardRawData? = null

    /** 房源运营管理 - 标准价格管理 - 列表数据 - 修改 后的数据*/
    var modifyData: IndusStandardRawData? = null

}
