/*
 * Gives the appointment-confirmation list a fixed result and ignores params entirely.
 * Flowable.timer runs on RxJava's computation scheduler by default, so the single emission arrives
 * off the calling thread. It is then mapped to an anonymous ListDataModel.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentConfirmManagerBean
import com.galmera.cloud.merchants.merchant.entity.param.AppointmentConfirmManagerParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 预约确认的Presenter
 */
class AppointmentConfirmManagerPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AppointmentConfirmManagerBean>) :
    LoadDataListPresenter<AppointmentConfirmManagerBean, AppointmentConfirmManagerParam>(view) {

    // 延时 2 秒后返回固定的 6 条空数据
    override fun getRequestDataObservable(params: AppointmentConfirmManagerParam): Flowable<ListDataModel<AppointmentConfirmManagerBean>> {
        // The timer emits once, so each request yields exactly one page.
        return Flowable
            .timer(2, TimeUnit.SECONDS)
            .map {
                object : ListDataModel<AppointmentConfirmManagerBean> {

                    /**
                     * Each call builds a new list of default-constructed beans, so two calls never
                     * return the same list object.
                     */
                    override fun getList(): List<AppointmentConfirmManagerBean> {
                        val list: MutableList<AppointmentConfirmManagerBean> = ArrayList()
                        list.add(AppointmentConfirmManagerBean())
                        list.add(AppointmentConfirmManagerBean())
                        list.add(AppointmentConfirmManagerBean())
                        list.add(AppointmentConfirmManagerBean())
                        list.add(AppointmentConfirmManagerBean())
                        list.add(AppointmentConfirmManagerBean())
                        return list
                    }

                    /**
                     * This reports a single page for the result.
                     */
                    override fun getMaxPage(): Int {
                        return 1
                    }

                }
            }
    }

}
