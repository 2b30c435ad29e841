/*
 * Mutable event pairing a string id with a ProjectsBean project.
 */
package com.galmera.cloud.merchants.process.entity.event

import com.galmera.cloud.merchants.entity.bean.ProjectsBean

class SelectTabProjectEvent (
    var id: String,
    var project: ProjectsBean
){}
