package com.galmera.cloud.merchants.process.entity.vo

/**
 * The process package's value objects share the app's one base entity (id, companyId, projectId).
 */
typealias BaseEntity = com.galmera.cloud.merchants.entity.vo.BaseEntity
