package com.galmera.cloud.merchants.merchant.module.contact

import android.app.Activity
import com.galmera.cloud.merchants.merchant.module.client.Launcher
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.server.ServerStandIn

/**
 * Opens customer 42 ("星河科技") on its detail screen as a user does: the customers tab lists it,
 * its row is tapped; the user may see customers and their details (A071, A024) and has [codes];
 * the server answers the detail with [detail].
 */
object CustomerDetailOpener {

    fun open(server: ServerStandIn, vararg codes: String, detail: String = """{"id":42,"name":"星河科技"}"""): Activity {
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo",
            """{"code":200,"message":"ok","data":{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"42","name":"星河科技"}]}}""")
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail",
            """{"code":200,"message":"ok","data":$detail}""")
        server.answer("GET", "customer/app/appointments/list", """{"code":200,"message":"ok","data":[]}""")
        Launcher.customersTabWith("A071", "A024", *codes)
        return Finger.tap("星河科技")!!
    }

    /**
     * Customer 42's detail, its stage advanced (待完善, pending stage 3): "待完善" tapped and the
     * dialog confirmed opens the replenish screen; returns it.
     */
    fun replenish(server: ServerStandIn): Activity {
        open(server, detail = """{"id":42,"name":"星河科技","isImproved":1,"pendingStagesId":3}""")
        TestApp.click("待完善")
        return TestApp.click("确定")!!
    }

    /** Customer 42's detail, its "联系人" tab listing 李四 (id 9); the row tapped opens the contact's card; returns it. */
    fun contactCard(server: ServerStandIn, vararg codes: String): Activity {
        server.answer("GET", "customer/app/customer/listAllCustormerContactPage",
            """{"code":200,"message":"ok","data":{"index":1,"size":99,"total":1,"totalRecord":1,"data":[
               {"id":9,"name":"李四","mobile":"13800000000","companyName":"星河科技","contactFlag":0}]}}""")
        open(server, *codes)
        TestApp.click("联系人")
        Launcher.frame()
        return Finger.tap("李四")!!
    }
}
