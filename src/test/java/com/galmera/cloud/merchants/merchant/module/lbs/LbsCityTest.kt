package com.galmera.cloud.merchants.merchant.module.lbs

import android.Manifest
import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.provider.util.GPS
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 43 (issue 8): on the change-location page, another city is picked from the city list. */
@RunWith(RobolectricTestRunner::class)
class LbsCityTest {

    @Test
    fun anotherCityIsPickedFromTheCityList() {
        val server = TestApp.serve()
        TestApp.logIn()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.answer("POST", "customer/app/qixinbao/getEnterprisesByPoint", """{"code":200,"message":"ok","data":{"totalRecord":0,"data":[]}}""")
        TestApp.open("/Merchant/NearbyEnterprise",
            "intent_data_key" to GPS(31.23, 121.47), "intent_data_key2" to "浦东新区张江路1号", "intent_data_key3" to "上海市")
        TestApp.click("浦东新区张江路1号")

        TestApp.click("上海市")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("北京市", "成都市")))
        // the city list reads touches, not clicks
        Finger.tap("北京市")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("北京市", "浦东新区张江路1号")))
        assertTrue(TestApp.texts().toString(), !TestApp.texts().contains("上海市"))
    }
}
