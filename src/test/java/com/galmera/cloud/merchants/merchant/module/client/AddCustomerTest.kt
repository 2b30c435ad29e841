package com.galmera.cloud.merchants.merchant.module.client

import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerActivity
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.entity.bean.Organization
import com.galmera.cloud.merchants.provider.entity.bean.OrganizationItem
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 3: a new customer (/Merchant/EditClient, the "+" menu's entry), pre-filled from a business
 * card; saving checks the mandatory fields first and sends nothing while one is missing.
 */
@RunWith(RobolectricTestRunner::class)
class AddCustomerTest {

    private val server by lazy { TestApp.serve() }
    private val add = "customer/app/customer/add"

    @Before
    fun setUp() {
        server
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A022"}],"menuList":[]}""")
    }

    @Test
    fun cardPrefillsTheNameAndMissingStageIsRefused() {
        val card = CardBean(organization = listOf(Organization(OrganizationItem("星河科技"))))
        val screen = TestApp.open("/Merchant/EditClient", "intent_data_key" to card)
        assertTrue(screen is MerchantEditCustomerActivity)
        assertTrue(TestApp.texts().toString(), TestApp.texts().contains("星河科技"))
        TestApp.click("保存")
        assertEquals("请选择意向阶段", TestApp.toast())
        assertTrue(server.requests("POST", add).isEmpty())
    }

    @Test
    fun missingNameIsRefused() {
        TestApp.open("/Merchant/EditClient")
        TestApp.click("保存")
        assertEquals("请输入客户名称", TestApp.toast())
        assertTrue(server.requests("POST", add).isEmpty())
    }
}
