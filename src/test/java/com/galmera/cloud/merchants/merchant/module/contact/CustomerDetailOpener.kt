package com.galmera.cloud.merchants.merchant.module.contact

import android.app.Activity
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.testing.TestApp
import com.galmera.cloud.server.ServerStandIn

/** Opens customer 42 ("星河科技") on its detail screen, the way the customer list does, with the server answering the detail. */
object CustomerDetailOpener {

    fun open(server: ServerStandIn): Activity {
        server.answer("GET", "customer/app/customer/getCustomerInfoDetail",
            """{"code":200,"message":"ok","data":{"id":42,"name":"星河科技"}}""")
        server.answer("GET", "customer/app/appointments/list", """{"code":200,"message":"ok","data":[]}""")
        return TestApp.open("/Merchant/ClientDetailV3", "intent_data_key" to CustomerDetailDto(null, 42L))
    }
}
