/*
 * Replaces the checked permission response with the default-project request. The input is ignored;
 * its arrival only shows that the permission step passed, so the project is requested once per
 * item that reaches here.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.home.auth.data.dto.AuthenticationDto
import com.galmera.cloud.merchants.home.biz.ApiHome
import io.reactivex.Flowable
import io.reactivex.functions.Function

object GetFlowableProjectMapper
    : Function<BaseDataModel<AuthenticationDto>, Flowable<BaseDataModel<ProjectsBean>>> {
    override fun apply(t: BaseDataModel<AuthenticationDto>): Flowable<BaseDataModel<ProjectsBean>> {
        return ApiHome.HOME_SERVICE.getDefaultProject()
    }
}
