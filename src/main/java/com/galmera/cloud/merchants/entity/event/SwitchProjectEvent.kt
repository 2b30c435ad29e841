/*
 * Pairs a mutable project id string with its ProjectsBean instance.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.bean.ProjectsBean

class SwitchProjectEvent(var id: String,
                         var project: ProjectsBean)
