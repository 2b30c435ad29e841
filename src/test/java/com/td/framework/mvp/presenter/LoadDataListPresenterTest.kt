package com.td.framework.mvp.presenter

import com.td.framework.biz.BaseApi
import com.td.framework.biz.NetError
import com.td.framework.global.app.App
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.EmptyParamsInfo
import io.reactivex.Flowable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paging: refresh asks for page 1, load-more for the next page; the last page (by the envelope's
 * page count) tells the view there is no more; a failed load-more asks for the same page again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoadDataListPresenterTest {

    data class Row(val id: Int)

    interface RowService {
        @GET("api/rows")
        fun rows(@Query("pageNumber") page: Int, @Query("pageSize") size: Int): Flowable<ListDataModelImp<Row>>
    }

    class RowPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<Row>) :
        LoadDataListPresenter<Row, EmptyParamsInfo>(view) {
        override fun getRequestDataObservable(params: EmptyParamsInfo): Flowable<ListDataModel<Row>> =
            BaseApi.getInstance().getRetrofit(true).create(RowService::class.java)
                .rows(mPagerIndex, pageSize).map { mapListData(it) }
    }

    class RowView : GeneralLoadDataContract.GeneralLoadDataView<Row> {
        val events = mutableListOf<String>()
        override fun refreshSuccess(datas: List<Row>) { events += "refresh" + datas.map { it.id } }
        override fun loadMoreSuccess(datas: List<Row>) { events += "more" + datas.map { it.id } }
        override fun noMore() { events += "noMore" }
        override fun commitDataSuccess() {}
        override fun commitDataFail() {}
        override fun onFail(error: NetError) { events += "fail${error.errorType}/${error.requestType}" }
        override fun complete(msg: String?) {}
    }

    private val server = MockWebServer()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        BaseApi.getInstance().setBaseUrl(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun page(index: Int, vararg ids: Int) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody("""{"code":200,"message":"ok","data":{"index":$index,"size":2,"total":2,"totalRecord":3,"data":[${ids.joinToString { """{"id":$it}""" }}]}}""")

    @Test
    fun pagesUntilTheLastPage() {
        val view = RowView()
        val presenter = RowPresenter(view)
        server.enqueue(page(1, 1, 2))
        server.enqueue(MockResponse().setResponseCode(502))
        server.enqueue(page(2, 3))

        presenter.refreshData(EmptyParamsInfo())
        presenter.loadMoreData(EmptyParamsInfo())
        presenter.loadMoreData(EmptyParamsInfo())

        assertEquals(listOf("refresh[1, 2]", "fail500/${RequestType.LOAD_MORE_LIST}", "more[3]", "noMore"), view.events)
        assertEquals("/api/rows?pageNumber=1&pageSize=10", server.takeRequest().path)
        assertEquals("/api/rows?pageNumber=2&pageSize=10", server.takeRequest().path)
        assertEquals("/api/rows?pageNumber=2&pageSize=10", server.takeRequest().path)
    }
}
