package com.galmera.cloud.merchants.merchant.module.client

import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 6: complete the customer's profile (/Merchant/ClientReplenish): the screen shows the fields
 * the server asks for at the customer's stage, and saves what was filled in.
 */
@RunWith(RobolectricTestRunner::class)
class ClientReplenishTest {

    @Test
    fun fillTheAskedFieldAndSave() {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved",
            """{"code":200,"message":"ok","data":{"baseFields":[{"fieldKey":"address"}]}}""")
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        server.answer("POST", "customer/app/customer/advancedRules/saveCustomerImprove", """{"code":200,"message":"ok","data":null}""")

        val screen = TestApp.open("/Merchant/ClientReplenish", "intent_data_key" to "意向阶段", "intent_data_key2" to "3", "intent_data_key3" to "42")!!
        val asked = server.last("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved")
        assertEquals("42", asked.param("customerId"))
        assertEquals("3", asked.param("intentionStageId"))
        // only the asked field shows (a shown field must be filled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.yDetailAddress).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.yEnterpriseSimpleInfo).visibility)

        screen.findViewById<View>(R.id.yDetailAddress).findViewById<TextView>(R.id.ydEdit).text = "科技园1号"
        TestApp.click(R.id.mReleaseTv)

        val sent = JSONObject(server.last("POST", "customer/app/customer/advancedRules/saveCustomerImprove").body)
        assertEquals("42", sent.getString("customerId"))
        assertEquals("科技园1号", sent.getJSONObject("customerInfo").getString("address"))
    }
}
