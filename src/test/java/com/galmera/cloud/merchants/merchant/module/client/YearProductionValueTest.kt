package com.galmera.cloud.merchants.merchant.module.client

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AddProductionValueActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientReplenishActivity
import com.galmera.cloud.merchants.merchant.module.client.view.activity.YearProductionValueActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The yearly output of the customer's profile: from the replenish screen's "年度生产总值" the
 * list of years opens, a year's output is added there, the list is saved (the server answers a key)
 * and comes back to the replenish screen, whose save carries that key.
 */
@RunWith(RobolectricTestRunner::class)
class YearProductionValueTest {

    private val improve = "customer/app/customer/advancedRules/getCustomerToBeImproved"
    private val saveList = "customer/app/customer/advancedRules/saveProductInfo"
    private val saveProfile = "customer/app/customer/advancedRules/saveCustomerImprove"

    /** The replenish screen of customer 42, asked by the server for the yearly output. */
    private fun replenish(): Activity {
        val server = TestApp.serve()
        server.answer("GET", improve, """{"code":200,"message":"ok","data":{"amountTotal":[{"fieldKey":"productInfo"}]}}""")
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        return CustomerDetailOpener.replenish(server)
    }

    /** Taps a picker row. */
    private fun pick(row: Int): Activity? = TestApp.touch(TestApp.top!!.findViewById(row))

    private fun fill(row: Int, text: String) {
        TestApp.top!!.findViewById<View>(row).findViewById<TextView>(R.id.ydEdit).text = text
    }

    @Test
    fun addAYearsOutputAndSave() {
        replenish()
        val server = TestApp.server
        server.answer("POST", saveList, """{"code":200,"message":"k-42","data":null}""")
        server.answer("POST", saveProfile, """{"code":200,"message":"ok","data":null}""")

        assertTrue(pick(R.id.yearTotalValueEt) is YearProductionValueActivity)
        assertTrue(TestApp.click("新增生产总值") is AddProductionValueActivity)
        pick(R.id.year)
        TestApp.click(R.id.tx_finish) // the newest year is offered first
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        fill(R.id.totalValue, "1234.5")
        fill(R.id.afterIncome, "300")
        assertTrue(TestApp.click("保存") is YearProductionValueActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("共1条", "01", "年度：$year", "1234.50", "300.00")))

        assertTrue(TestApp.click("保存") is ClientReplenishActivity)
        val sent = JSONArray(server.last("POST", saveList).param("jsonStr")).getJSONObject(0)
        assertEquals(year, sent.getString("year"))
        assertEquals("1234.5", sent.getString("gross"))
        assertEquals("300", sent.getString("income"))
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("年度：$year", "1234.50", "生产总值(万元)", "300.00", "税后收入(万元)")))

        TestApp.click(R.id.mReleaseTv)
        val profile = JSONObject(server.last("POST", saveProfile).body)
        assertEquals("42", profile.getString("customerId"))
        assertEquals("k-42", profile.getString("key"))
    }

    @Test
    fun noOutputOrAnIncompleteYearIsRefused() {
        replenish()
        // the profile asks for the yearly output: none yet
        TestApp.click(R.id.mReleaseTv)
        assertEquals("请输入年度生产总值", TestApp.toast())
        pick(R.id.yearTotalValueEt)
        TestApp.click("保存")
        assertEquals("请先新增生产总值~", TestApp.toast())

        // year, gross output and after-tax income are each required
        TestApp.click("新增生产总值")
        TestApp.click("保存")
        assertEquals("请选择年份", TestApp.toast())
        fill(R.id.year, "2020")
        TestApp.click("保存")
        assertEquals("请填写生产总值", TestApp.toast())
        fill(R.id.totalValue, "80")
        TestApp.click("保存")
        assertEquals("请填写税后收入", TestApp.toast())
        fill(R.id.afterIncome, "20")
        assertTrue(TestApp.click("保存") is YearProductionValueActivity)

        // a deleted year leaves the list empty again: nothing to save
        TestApp.click("删除")
        assertTrue(TestApp.texts().toString(), "年度：2020" !in TestApp.texts() && "共1条" !in TestApp.texts())
        TestApp.click("保存")
        assertEquals("请先新增生产总值~", TestApp.toast())
        assertTrue(TestApp.server.requests("POST", saveList).isEmpty())
    }
}
