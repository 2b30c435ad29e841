package com.galmera.cloud.merchants.merchant.module.lbs

import com.galmera.cloud.merchants.merchant.module.solution.Finger
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.location.Address
import java.util.Locale

/** Moving the search centre (workbench → 附近企业 → the place in the header): on the change-location page, another city is picked from the city list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LbsTest.PhoneGeocoder::class])
class LbsCityTest {

    @Test
    fun anotherCityIsPickedFromTheCityList() {
        TestApp.serve()
        Nearby.phoneAt(31.23, 121.47)
        LbsTest.PhoneGeocoder.found = listOf(Address(Locale.CHINA).apply {
            locality = "上海市"; subLocality = "浦东新区"; thoroughfare = "张江路"; setAddressLine(0, "上海市浦东新区张江路88号")
        })
        Nearby.open()
        TestApp.click("上海市浦东新区张江路")

        TestApp.click("上海市")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("北京市", "成都市")))
        // the city list reads touches, not clicks
        Finger.tap("北京市")
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("北京市", "上海市浦东新区张江路")))
        assertTrue(TestApp.texts().toString(), !TestApp.texts().contains("上海市"))
    }
}
