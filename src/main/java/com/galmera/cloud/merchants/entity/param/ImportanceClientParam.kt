/*
 * Holds a project id, set from TokenHelper's current project id whenever an instance is created.
 */
package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class ImportanceClientParam(
        var projectId: String? = TokenHelper.projectId
)
