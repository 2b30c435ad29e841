package com.galmera.cloud.merchants.process.entity.process

/**
 * One approver of a process node; the same class the old process screens read.
 */
typealias TaskOperatorsVO = com.galmera.cloud.merchants.entity.process.TaskOperatorsVO
