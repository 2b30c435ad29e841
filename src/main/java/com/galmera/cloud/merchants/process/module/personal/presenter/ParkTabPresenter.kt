/*
 * Provides a list-loading presenter for ProjectsBean items whose request stream is built locally
 * rather than fetched, and it ignores the ParkTabParam passed in. It emits exactly one page, and
 * that page holds an empty list.
 */
package com.galmera.cloud.merchants.process.module.personal.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.entity.param.ParkTabParam
import io.reactivex.Flowable

@Deprecated("只用到了模拟数据")
class ParkTabPresenter (view: GeneralLoadDataContract.GeneralLoadDataView<ProjectsBean>) : LoadDataListPresenter<ProjectsBean, ParkTabParam>(view) {
    override fun getRequestDataObservable(params: ParkTabParam): Flowable<ListDataModel<ProjectsBean>>? {
        fun createEmptyProjectsBean(): Flowable<ArrayList<ProjectsBean>> {
            // A single placeholder item is mapped to a fresh empty ArrayList, so the stream emits
            // one empty list and then completes.
            return Flowable
                    .just("")
                    .map {
                        ArrayList<ProjectsBean>()
                    }
        }


        return createEmptyProjectsBean()
                .map { projects: ArrayList<ProjectsBean> ->
                    object : ListDataModel<ProjectsBean> {
                        // A max page of 1 marks this single emission as the only page available.
                        override fun getMaxPage(): Int { return 1 }

                        override fun getList(): List<ProjectsBean> {
                            return projects
                        }
                    }
                }

    }
}
