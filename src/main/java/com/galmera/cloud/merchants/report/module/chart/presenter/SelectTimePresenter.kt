/*
 * Supplies the year choices for a time picker as a local, single-page list, with no network
 * request. Flowable.timer with zero delay emits once, and map wraps that emission in a
 * ListDataModel whose getList rebuilds the years on every call. A getMaxPage of 1 tells the list
 * presenter that there is nothing more to load.
 */
package com.galmera.cloud.merchants.report.module.chart.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.entity.bean.SelectTimeBean
import com.galmera.cloud.merchants.entity.param.SelectTimeParam
import io.reactivex.Flowable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SelectTimePresenter(view: GeneralLoadDataContract.GeneralLoadDataView<SelectTimeBean>) :
    LoadDataListPresenter<SelectTimeBean, SelectTimeParam>(view) {

    override fun getRequestDataObservable(params: SelectTimeParam): Flowable<ListDataModel<SelectTimeBean>>? {
        return Flowable.timer(0, TimeUnit.SECONDS).map {
            object : ListDataModel<SelectTimeBean> {
                override fun getList(): MutableList<SelectTimeBean> {
                    val list = ArrayList<SelectTimeBean>()
                    // Only the current four-digit year is formatted; Locale.CHINA gives ASCII
                    // digits, so toInt can parse them.
                    val format = SimpleDateFormat("yyyy", Locale.CHINA).format(Date())

                    // the current year and the three years before it
                    for (i in 0..3) {
                        // For a current year Y the loop yields Y, Y-1, Y-2 and Y-3. Each bean
                        // labels its year with 年, uses the year string as both moment and id, and
                        // is given "1" and "12" as well.
                        val value = "${format.toInt() - i}年"
                        val id = (format.toInt() - i).toString()
                        val moment = (format.toInt() - i).toString()
                        list.add(SelectTimeBean(value, "1", "12", moment, id))
                    }

                    return list
                }

                override fun getMaxPage(): Int {
                    return 1
                }
            }
        }
    }


}
