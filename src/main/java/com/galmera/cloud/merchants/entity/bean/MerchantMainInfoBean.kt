package com.galmera.cloud.merchants.entity.bean

/**
 *desc   : 商户首页
 */
data class MerchantMainInfoBean(var allocatedNum: String = "",//已分配商户
                                var cueAllocatedNum: String = "",//已分配线索
                                var cueDistributedNum: String = "",//当月分配线索
                                var distributedNum: String = "",//当月分配商户
                                var taskNum: String = "")//待办任务
