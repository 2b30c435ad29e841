package com.galmera.cloud.merchants.entity.bean

/** the same bean as provider.entity.bean.task.OverTimeRecord */
typealias OverTimeRecord = com.galmera.cloud.merchants.provider.entity.bean.task.OverTimeRecord
