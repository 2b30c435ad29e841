/*
 * Robolectric tests of the screen that completes a customer's profile, opened through
 * CustomerDetailOpener.replenish. Each test answers the to-be-improved request with a set of base
 * fields to show and custom fields with options. The test then fills those fields through the UI
 * and reads the saved JSON body back. Base fields are looked up by their view ids. Custom fields
 * are rows inside addViewLayout, in the order the server listed them. Picking works through
 * touches and taps: a multi-choice popup confirmed with 确定, or the area picker descending one
 * level per tap.
 */
package com.galmera.cloud.merchants.merchant.module.client

import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.contact.CustomerDetailOpener
import com.galmera.cloud.merchants.testing.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Complete the customer's profile (its detail's "待完善"): the screen shows the fields the
 * server asks for at the customer's stage, and saves what was filled in; the customer's location
 * is picked level by level in the area picker; a custom multi-choice field's options are ticked in its popup.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ClientReplenishTest {

    @Test
    fun fillTheAskedFieldAndSave() {
        val server = TestApp.serve()
        // Asks for one base field, address, and one custom field of component 4 with the options
        // 租赁 (71) and 购买 (72).
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved",
            """{"code":200,"message":"ok","data":{"baseFields":[{"fieldKey":"address"}],"fieldsConfigVos":[{"id":"7","fieldName":"合作方式",
            "fieldKey":"cooperation","fieldComponent":4,"fieldsOptions":[{"id":"71","optionContext":"租赁"},{"id":"72","optionContext":"购买"}]}]}}""")
        // An empty constants map.
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        server.answer("POST", "customer/app/customer/advancedRules/saveCustomerImprove", """{"code":200,"message":"ok","data":null}""")

        val screen = CustomerDetailOpener.replenish(server)
        val asked = server.last("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved")
        assertEquals("42", asked.param("customerId"))
        // The request carries the stage that the opener's customer is at.
        assertEquals("3", asked.param("intentionStageId"))
        // only the asked field shows (a shown field must be filled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.yDetailAddress).visibility)
        // A base field the server did not ask for stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.yEnterpriseSimpleInfo).visibility)

        // Sets the address text directly on the inner edit view of the address row.
        screen.findViewById<View>(R.id.yDetailAddress).findViewById<TextView>(R.id.ydEdit).text = "科技园1号"
        // the custom field: its options ticked in the popup, then 确定
        val custom = screen.findViewById<YDInputEditTextView>(R.id.childView)
        TestApp.touch(custom)
        Finger.tap("购买")
        TestApp.png(java.io.File("target/png/replenish-custom-field.png"))
        TestApp.click("确定")
        // The confirmed pick shows as the field's content.
        assertEquals("购买", custom.getInputContentString())
        TestApp.click(R.id.mReleaseTv)

        // The save body is JSON. customerFieldsConfigStr inside it is itself a string of JSON.
        val sent = JSONObject(server.last("POST", "customer/app/customer/advancedRules/saveCustomerImprove").body)
        assertEquals("42", sent.getString("customerId"))
        assertEquals("科技园1号", sent.getJSONObject("customerInfo").getString("address"))
        // 72 is the option id of 购买, so the pick is saved by id rather than by its text.
        assertTrue(sent.toString(), sent.getString("customerFieldsConfigStr").contains(""""operationId":"72""""))
    }

    /** Of two multi-choice fields, the second opens its own options and takes the pick. */
    @Test
    fun eachMultiChoiceFieldOpensItsOwnOptions() {
        val server = TestApp.serve()
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved",
            """{"code":200,"message":"ok","data":{"baseFields":[],"fieldsConfigVos":[
            {"id":"7","fieldName":"合作方式","fieldKey":"cooperation","fieldComponent":4,"fieldsOptions":[{"id":"71","optionContext":"租赁"},{"id":"72","optionContext":"购买"}]},
            {"id":"8","fieldName":"付款方式","fieldKey":"payment","fieldComponent":4,"fieldsOptions":[{"id":"81","optionContext":"月付"},{"id":"82","optionContext":"季付"}]}]}}""")
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        // One row per custom field, in server order: child 0 is 合作方式 and child 1 is 付款方式.
        val fields = CustomerDetailOpener.replenish(server).findViewById<android.widget.LinearLayout>(R.id.addViewLayout)
        TestApp.touch(fields.getChildAt(0).findViewById(R.id.childView))
        Finger.tap("购买")
        TestApp.click("确定")
        val second = fields.getChildAt(1).findViewById<YDInputEditTextView>(R.id.childView)
        TestApp.touch(second)
        Finger.tap("季付")
        TestApp.click("确定")
        // 季付 belongs only to the second field, so its popup listed its own options and kept the
        // pick.
        assertEquals("季付", second.getInputContentString())
    }

    @Test
    fun locationIsPickedInTheAreaPicker() {
        val server = TestApp.serve()
        // Only the city base field is asked for. fieldsConfigVos is absent, so no custom rows are
        // built.
        server.answer("GET", "customer/app/customer/advancedRules/getCustomerToBeImproved",
            """{"code":200,"message":"ok","data":{"baseFields":[{"fieldKey":"city"}]}}""")
        server.answer("GET", "system/app/system_constants/showList", """{"code":200,"message":"ok","data":{}}""")
        // A three-level area tree, one entry per level: province, city and district.
        server.answer("GET", "system/app/area/allList", """{"code":200,"message":"ok","data":[{"areaName":"广东省","areaCode":"44","areaLevel":1,
            "childAreas":[{"areaName":"深圳市","areaCode":"4403","areaLevel":2,"childAreas":[{"areaName":"南山区","areaCode":"440305","areaLevel":3}]}]}]}""")
        server.answer("POST", "customer/app/customer/advancedRules/saveCustomerImprove", """{"code":200,"message":"ok","data":null}""")
        val screen = CustomerDetailOpener.replenish(server)
        val field = screen.findViewById<YDInputEditTextView>(R.id.clientPossessionEt)
        TestApp.touch(field)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("广东省"))
        // Each tap descends one level, and the district tap ends the pick.
        Finger.tap("广东省")
        Finger.tap("深圳市")
        Finger.tap("南山区")
        // The chosen names are joined with "/" in level order.
        assertEquals("广东省/深圳市/南山区", field.getInputContentString())
        TestApp.click(R.id.mReleaseTv)
        val sent = JSONObject(server.last("POST", "customer/app/customer/advancedRules/saveCustomerImprove").body)
        // The same joined string is saved as the customer's city.
        assertEquals("广东省/深圳市/南山区", sent.getJSONObject("customerInfo").getString("city"))
    }
}
