package com.td.framework.biz

import com.td.framework.global.app.App
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.BasePresenter
import io.reactivex.Flowable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A GET and a POST go through BaseApi's client to a local server and reach the page's success
 * callback with the parsed envelope; a server error, a non-success code and a broken connection
 * reach the page's handlerFail with the matching NetError.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BaseApiRequestTest {

    data class Item(val name: String?, val count: Int)

    interface ItemService {
        @GET("api/item")
        fun item(@Query("id") id: String): Flowable<BaseDataModel<Item>>

        @POST("api/item/save")
        fun save(@Body item: Item): Flowable<CodeMsgModel>
    }

    class ItemPresenter(view: GetContract.View<Item>) : GetContract.Presenter<StringParam, Item>(view) {
        override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<Item>> =
            BaseApi.getInstance().getRetrofit(true).create(ItemService::class.java).item(params.param)
    }

    class SavePresenter(view: PostContract.View) : PostContract.Presenter<Item>(view) {
        override fun getPostFlowable(params: Item): Flowable<CodeMsgModel> =
            BaseApi.getInstance().getRetrofit(true).create(ItemService::class.java).save(params)
    }

    /** A page that loads an item and saves one, and keeps what reached it. */
    class ItemActivity : MvpBaseActivity<BasePresenter<*>>(), GetContract.View<Item>, PostContract.View {
        val getPresenter by lazy { ItemPresenter(this) }
        val savePresenter by lazy { SavePresenter(this) }
        var item: Item? = null
        var saved = false
        var failure: NetError? = null

        override fun newP(): BasePresenter<*> = getPresenter

        override fun getSuccess(data: Item) {
            item = data
        }

        override fun postSuccess() {
            saved = true
        }

        override fun handlerFail(error: NetError) {
            failure = error
            super.handlerFail(error)
        }
    }

    private val server = MockWebServer()
    private lateinit var activity: ItemActivity

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        BaseApi.getInstance().setBaseUrl(server.url("/").toString())
        activity = Robolectric.buildActivity(ItemActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun getReachesSuccessWithTheEnvelopeData() {
        server.enqueue(json("""{"code":200,"message":"ok","data":{"name":"A-101","count":3}}"""))

        activity.getPresenter.getData(StringParam("7"))

        assertEquals(Item("A-101", 3), activity.item)
        assertNull(activity.failure)
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        assertEquals("/api/item?id=7", request.path)
    }

    @Test
    fun postReachesSuccessAndSendsTheBody() {
        server.enqueue(json("""{"code":200,"message":"saved"}"""))

        activity.savePresenter.postData(Item("B-2", 5))

        assertEquals(true, activity.saved)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("""{"name":"B-2","count":5}""", request.body.readUtf8())
    }

    @Test
    fun serverErrorReachesHandlerFail() {
        server.enqueue(MockResponse().setResponseCode(500))

        activity.getPresenter.getData(StringParam("7"))

        assertNull(activity.item)
        assertEquals(500, activity.failure?.errorType)
        assertEquals(RequestType.GET, activity.failure?.requestType)
    }

    @Test
    fun nonSuccessCodeReachesHandlerFailWithServerMessage() {
        server.enqueue(json("""{"code":1001,"message":"名称重复"}"""))

        activity.savePresenter.postData(Item("B-2", 5))

        assertEquals(false, activity.saved)
        assertEquals(1001, activity.failure?.errorType)
        assertEquals("名称重复", activity.failure?.message)
        assertEquals(RequestType.POST, activity.failure?.requestType)
    }

    @Test
    fun brokenConnectionReachesHandlerFail() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        activity.getPresenter.getData(StringParam("7"))

        assertNull(activity.item)
        assertEquals(NetError.NO_CONNECT_ERROR, activity.failure?.errorType)
    }
}
