/*
 * Models a node in a filter tree with an id, a name and child nodes. The name shows the project
 * stage when projectId is set.
 */
package com.galmera.cloud.merchants.entity.bean

import android.text.TextUtils

import java.io.Serializable

/**
 * @describe 代理商过滤项目考察/期 的bean
 */
class ResourceFilterGridBean(mId: String,
                             mName: String,
                             mChildren: ArrayList<ResourceFilterGridBean>) : Serializable {
    var projectId: String? = null
    var projectStage: String = ""
    var id: String = mId
    var name: String? = mName
        get() = if (!TextUtils.isEmpty(projectId)) "${projectStage}期" else field
    var children: ArrayList<ResourceFilterGridBean> = mChildren
}
