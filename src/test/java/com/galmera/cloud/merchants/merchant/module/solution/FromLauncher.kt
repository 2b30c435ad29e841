package com.galmera.cloud.merchants.merchant.module.solution

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.server.ServerStandIn

/** The way a user reaches a customer: the app from its launcher (logged in), the 客户 tab, the customer's row. */
object FromLauncher {

    private fun ok(data: String) = """{"code":200,"message":"ok","data":$data}"""

    private fun codes(list: List<String>) = list.joinToString { """{"code":"$it"}""" }

    /**
     * Starts the app logged in with these permissions (the customer list A071 and detail A024 are added),
     * opens the 客户 tab listing customer [id] [name] and taps it; the test answers the customer's detail.
     */
    fun customer(server: ServerStandIn, buttons: List<String> = listOf(), menus: List<String> = listOf(),
                 id: Int = 5, name: String = "星河科技"): Activity {
        server.answer("GET", "system/api/version_info/trojan", ok("""{"versionCode":0,"issuance":1}"""))
        server.answer("GET", "user/app/security/getAppAuth",
            ok("""{"buttonList":[${codes(buttons + listOf("A071", "A024"))}],"menuList":[${codes(menus)}]}"""))
        server.answer("GET", "customer/app/customer/getCustomerInfoPageInfo",
            ok("""{"index":1,"size":10,"total":1,"totalRecord":1,"data":[{"id":"$id","name":"$name","processorName":"王经理"}]}"""))
        server.answer("GET", "customer/app/appointments/list", ok("[]"))
        TestApp.logIn()
        TestApp.launch()
        tab("客户")
        return Finger.tap(name)!!
    }

    /**
     * Customer 5's lease demand 77 "研发办公", opened from the customer's 需求 tab (its lists A0527, a demand's detail A0307);
     * the test answers the demand's own requests.
     */
    fun demand(server: ServerStandIn, buttons: List<String> = listOf()): Activity {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail", ok("""{"id":5,"name":"星河科技","customerId":5}"""))
        server.answer("GET", "customer/app/customer/demand/list_demand_top2", ok(
            """{"leaseOrSaleFlag":1,"lease":[{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","demandStatus":2,
               "demandArea":"120","intentionRentFee":"3.5"}]}"""))
        customer(server, buttons + listOf("A0527", "A0307"))
        tab("需求")
        return Finger.tap("研发办公")!!
    }

    /** Scrolls the shown lists to their ends, as a finger would. */
    fun scrollDown() {
        fun scroll(v: View) {
            if (v is RecyclerView && v.isShown) v.adapter?.let { v.scrollToPosition(it.itemCount - 1) }
            if (v is ViewGroup) for (i in 0 until v.childCount) scroll(v.getChildAt(i))
        }
        scroll(TestApp.top!!.window.decorView)
        TestApp.settle()
    }

    /** Taps a tab by its word; its pager comes to rest on the page (a smooth scroll moves only on drawn frames, which Robolectric has none of). */
    fun tab(word: String) {
        TestApp.click(word)
        fun rest(v: View) {
            if (v is ViewPager && v.isShown) v.scrollTo(v.width * v.currentItem, 0)
            if (v is ViewPager2 && v.isShown) v.setCurrentItem(v.currentItem, false)
            if (v is ViewGroup) for (i in 0 until v.childCount) rest(v.getChildAt(i))
        }
        rest(TestApp.top!!.window.decorView)
        TestApp.settle()
    }
}
