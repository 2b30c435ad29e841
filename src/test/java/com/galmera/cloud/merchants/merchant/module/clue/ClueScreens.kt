package com.galmera.cloud.merchants.merchant.module.clue

import com.galmera.cloud.merchants.testing.TestApp

/** Helpers for the clue, public-pool and appointment tests. */
object ClueScreens {

    /** Every action the clue, pool and appointment screens check (clue list/detail, pool, appointments, allot). */
    const val ALL_RIGHTS = """{"buttonList":[{"code":"A0015"},{"code":"A0021"},{"code":"A127"},{"code":"A0660"},
        {"code":"A071"},{"code":"A0319"},{"code":"A126"},{"code":"A0661"},{"code":"A0662"},{"code":"A0665"},{"code":"A0016"},{"code":"A022"},{"code":"A0938"},{"code":"A024"},{"code":"A0019"},{"code":"A0018"}],"menuList":[]}"""

    fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /** A page of a list answer with these rows (JSON objects). */
    fun page(vararg rows: String, total: Int = rows.size) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":$total,"data":[${rows.joinToString()}]}""")

    /** The "线索" page of the customers tab (all rights), the server listing the clue "星河线索" (id 5). */
    fun cluePage() {
        com.galmera.cloud.merchants.testing.TestApp.server.answer("GET", "customer/app/cueManagement/getAllocatedCuePageInfo",
            page("""{"id":"5","name":"星河线索","contactName":"张三","mobile":"13900000000"}"""))
        com.galmera.cloud.merchants.merchant.module.client.Launcher.customersTab(ALL_RIGHTS, "线索")
    }

    /** Taps the shown text with a finger (list rows take their clicks from touches); returns the top screen. */
    fun tap(text: String): android.app.Activity? = com.galmera.cloud.merchants.merchant.module.solution.Finger.tap(text)
}
