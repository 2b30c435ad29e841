package com.galmera.cloud.merchants.process

/** Answers of the server stand-in for the process tests, in the app's envelope. */
object ProcessJson {

    fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /** one page of a list: `data.data` holds the rows */
    fun page(vararg rows: String, totalRecord: Int = rows.size) =
        ok("""{"index":1,"size":10,"total":1,"totalRecord":$totalRecord,"data":[${rows.joinToString(",")}]}""")

    /**
     * The approval state every native approval screen reads: node 0 passed, node 1 (the user's)
     * pending, so the approval tab is offered.
     */
    fun approvalNodes(current: Int = 1) = """{"taskCurrentNo":$current,"processTaskDetails":[
        [{"taskName":"发起","taskOperators":[{"userName":"张三","taskStatus":1,"completeTime":1700000000000}]}],
        [{"taskName":"部门审批","taskOperators":[{"userName":"李四","taskStatus":0}]}]]}"""

    /** The pending-task detail of a native approval screen. */
    fun pendingDetail(businessType: String = "", businessData: String = """{"id":7}""", current: Int = 1, extra: String = "") = ok(
        """{"processData":{"processId":"P1","processName":"测试审批单","taskId":"T1","businessType":"$businessType"},
            "businessData":$businessData,"processAllTaskDetailsNew":${approvalNodes(current)}$extra}"""
    )
}

/**
 * The user taps a push notification about [dataType] carrying [data] (JPush hands it to the app's
 * JpushReceiver), then the app follows; returns the top screen.
 */
fun openPush(dataType: String, data: String): android.app.Activity? {
    val extra = org.json.JSONObject().put("extra_data",
        org.json.JSONObject().put("dataType", dataType).put("data", data).toString())
    com.galmera.cloud.merchants.push.recever.JpushReceiver().onReceive(
        org.robolectric.RuntimeEnvironment.getApplication(),
        android.content.Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra.toString()))
    return com.galmera.cloud.merchants.testing.TestApp.follow()
}

/** Lets a moment pass and the screen draw, so a list whose data came after the first layout, or a page sliding in, settles. */
fun frame() {
    com.galmera.cloud.merchants.module.Launcher.frame()
}

/** The shown view with this id, in the top screen or one of its dialogs (the newest first). */
fun findShown(id: Int): android.view.View? {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    val roots = (field.get(global) as List<android.view.View>).toList()
    return roots.asReversed().filter { it.isShown }.firstNotNullOfOrNull { it.findViewById<android.view.View>(id) }
}

/**
 * Taps (touch down and up, as a finger does) the shown text on the top screen: list rows take
 * their clicks from touches, not from performClick. Returns the top screen afterwards.
 */
fun tap(text: String): android.app.Activity? = com.galmera.cloud.merchants.merchant.module.solution.Finger.tap(text)

/** What the top screen shows and what the app sent: the message of a failed check. */
fun seen(): String = "${com.galmera.cloud.merchants.testing.TestApp.texts()} ${com.galmera.cloud.merchants.testing.TestApp.server.requests()}"
