package com.galmera.cloud.merchants.entity.bean.customer

/**
 * 意向单，合同列表的数据类型定义
 */
object CustomerOrderAndContractDataListType {


         /**
          * 租售意向,数据列表type
          */
         const val LIST_DATA_TYPE_LEASE = 0x1

         /**
          * 基础规模设置(房屋)
          */
         const val LIST_DATA_TYPE_SCALE = 0x2

         /**
          * 混合意向单
          */
         const val LIST_DATA_TYPE_MIXING = 0x3

}
