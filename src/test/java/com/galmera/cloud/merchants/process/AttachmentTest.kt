package com.galmera.cloud.merchants.process

import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.PicturePreviewActivity
import com.galmera.cloud.merchants.process.ProcessJson.ok
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The native generic approval (nothing in the app opens it: started by its route) and the
 * attachments of an approval: the file name is decrypted with the dynamic key and the file opened;
 * an image attachment opens in the picture pager.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AttachmentTest {

    /** What the server does: AES (ECB, PKCS5) to hex. */
    private fun encrypt(plain: String, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
        return cipher.doFinal(plain.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun genericApprovalTakesAPickedValueAndIsPassed() {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "workflow/app/commonProcess/getProcessActinstInfo", ok(
            """{"fieldList":[{"fieldExplain":"付款信息","fieldType":"text","subList":[{"fieldExplain":"付款方式","fieldName":"payType",
               "fieldType":"select","fieldValue":"1_月付,3_季付","businessData":"3"}]},{"fieldExplain":"审批信息","subList":[{"fieldType":"text"}]}],
               "paramList":[{"paramName":"taskId"},{"paramName":"payType"}]}"""))
            .answer("POST", "workflow/app/commonProcess/nextExecuteTask", ok())
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "", projectId = 1, taskId = "T1"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("测试审批单", "付款信息", "付款方式", "季付")))

        // the print-template picker lists the field's values
        TestApp.click("季付")
        assertTrue(seen(), TestApp.texts().containsAll(listOf("付款方式", "月付", "季付")))
        TestApp.click("月付")
        assertTrue(seen(), TestApp.texts().contains("月付"))

        TestApp.click("审批信息")
        frame()
        TestApp.png(java.io.File("target/generic-approval.png"))
        TestApp.click("通过")
        val sent = server.last("POST", "workflow/app/commonProcess/nextExecuteTask")
        assertEquals("1", sent.param("payType"))
        assertEquals("1", sent.param("isApprove"))
        assertEquals("T1", sent.param("taskId"))
    }

    /**
     * A generic approval with many yes/no fields: 是 picked on the second, the list scrolled to its end and back.
     * Each field is sent with its own answer: a reused row sends nothing for the field it showed before, and the
     * picked 是 is still shown and sent.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun genericApprovalSendsEachYesNoFieldItsOwnAnswerAfterScrolling() {
        val server = TestApp.serve()
        TestApp.logIn()
        val fields = (0 until 24).joinToString(",") {
            """{"fieldExplain":"检查项$it","fieldName":"check$it","fieldType":"input_radio","fieldValue":"1_是,0_否","fieldDefaultValue":"${if (it == 0) 1 else 0}"}"""
        }
        val params = (0 until 24).joinToString(",") { """{"paramName":"check$it"}""" }
        server.answer("GET", "workflow/app/commonProcess/getProcessActinstInfo", ok(
            """{"fieldList":[{"fieldExplain":"检查信息","fieldType":"text","subList":[$fields]},{"fieldExplain":"审批信息","subList":[{"fieldType":"text"}]}],
               "paramList":[{"paramName":"taskId"},$params]}"""))
            .answer("POST", "workflow/app/commonProcess/nextExecuteTask", ok())
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "", projectId = 1, taskId = "T1"))
        TestApp.touch(rowOf("检查项1").findViewById(R.id.btn_positive))
        var rows: android.view.View = rowOf("检查项0")
        while (rows !is androidx.recyclerview.widget.RecyclerView) rows = rows.parent as android.view.View
        repeat(30) { rows.scrollBy(0, 200) } // a finger swipes down to the end, then back up
        repeat(30) { rows.scrollBy(0, -200) }
        frame()
        assertTrue((rowOf("检查项1").findViewById<android.widget.RadioButton>(R.id.btn_positive)).isChecked)
        TestApp.png(java.io.File("target/png/generic-approval-yes-no.png"))

        TestApp.click("审批信息")
        frame()
        TestApp.click("通过")
        val sent = server.last("POST", "workflow/app/commonProcess/nextExecuteTask")
        assertEquals(listOf("1", "1") + List(22) { "0" }, (0 until 24).map { sent.param("check$it") })
    }

    /** The row of the generic approval's list that shows [title]. */
    private fun rowOf(title: String): android.view.View {
        var view: android.view.View = TestApp.top!!.window.decorView.findViewWithText(title)
        while ((view.parent as android.view.View) !is androidx.recyclerview.widget.RecyclerView) view = view.parent as android.view.View
        return view
    }

    private fun android.view.View.findViewWithText(text: String): android.view.View =
        java.util.ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }
            .first { it is android.widget.TextView && it.text.toString() == text && it.isShown }

    /** A generic approval whose one section 表单信息 holds [fields], opened by its route: the list of its rows. */
    private fun genericApprovalWith(fields: String): androidx.recyclerview.widget.RecyclerView {
        TestApp.serve().answer("GET", "workflow/app/commonProcess/getProcessActinstInfo",
            ok("""{"fieldList":[{"fieldExplain":"表单信息","fieldType":"text","subList":[$fields]}]}"""))
        TestApp.logIn()
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to UpcomingDto(businessId = "7",
            processId = "P1", processName = "测试审批单", processType = "", projectId = 1, taskId = "T1"))
        return findShown(R.id.mRecyclerView) as androidx.recyclerview.widget.RecyclerView
    }

    /** The rows of [list] in sight, after a finger swipes it down to its end. */
    private fun scrolledToTheEnd(list: androidx.recyclerview.widget.RecyclerView): Map<Int, android.view.View> {
        repeat(30) { list.scrollBy(0, 200) }
        frame()
        return (0 until list.childCount).associateBy({ list.getChildAdapterPosition(list.getChildAt(it)) }, list::getChildAt)
    }

    /** Twenty amounts that can't be changed, then ten to fill in: at the end of the list each of the ten takes input. */
    @Test
    fun genericApprovalInputFieldsTakeInputAfterScrolling() {
        val rows = scrolledToTheEnd(genericApprovalWith((0 until 30).joinToString(",") {
            """{"fieldExplain":"金额$it","fieldName":"amount$it","fieldType":"input_text","isDisabled":${if (it < 20) 1 else 0}}"""
        }))
        assertTrue(rows.keys.toString(), 29 in rows)
        rows.forEach { (at, row) -> assertEquals("金额$at", at >= 20, row.findViewById<android.view.View>(R.id.text_attr_value).isEnabled) }
    }

    /** Twenty download fields without a file, then ten with one: at the end of the list each of the ten shows its file. */
    @Test
    fun genericApprovalShowsEachFileAfterScrolling() {
        val rows = scrolledToTheEnd(genericApprovalWith((0 until 30).joinToString(",") {
            """{"fieldName":"files$it","fieldType":"down_load","businessData":[${if (it < 20) "" else """{"name":"文件$it.pdf","url":"f$it"}"""}]}"""
        }))
        TestApp.png(java.io.File("target/png/generic-approval-files.png"))
        assertTrue(rows.keys.toString(), 29 in rows)
        rows.filterKeys { it >= 20 }.forEach { (at, row) -> assertTrue("文件$at " + seen(), row.findViewById<android.view.View>(R.id.content_attachment).isShown) }
        assertTrue(seen(), TestApp.texts().contains("文件29.pdf"))
    }

    /** An image-list field of the generic approval shows the images its data holds. */
    @Test
    fun genericApprovalShowsTheImagesOfAnImageListField() {
        val server = TestApp.serve()
        TestApp.logIn()
        server.answer("GET", "workflow/app/commonProcess/getProcessActinstInfo", ok(
            """{"fieldList":[{"fieldExplain":"现场信息","fieldType":"text","subList":[{"fieldExplain":"现场照片","fieldName":"imgs",
               "fieldType":"img_list","businessData":[{"name":"现场一.jpg","url":"${server.url()}files/1.jpg"}]}]}]}"""))
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "", projectId = 1, taskId = "T1"))
        assertTrue(seen(), TestApp.texts().containsAll(listOf("现场照片", "现场一")))
    }

    @Test
    fun attachmentOfAnApprovalOpensTheDecryptedFile() {
        val server = TestApp.serve()
        TestApp.logIn()
        // the dynamic key arrives encrypted with the Authorization header
        val key = "Q7w8E9r0T1y2U3i4"
        TokenHelper.saveDynamicSecretKey(encrypt(key, TokenHelper.getAuthorization()))
        val url = server.url() + "files/" + encrypt("contract-2026", key) + ".pdf"
        server.answer("GET", "workflow/app/commonProcess/getProcessActinstInfo", ok(
            """{"fieldList":[{"fieldExplain":"附件信息","fieldType":"text","subList":[{"fieldExplain":"合同附件",
               "fieldName":"files","fieldType":"down_load","businessData":[{"name":"租赁合同.pdf","url":"$url"}]}]}]}"""))
            .answer("GET", "files/contract-2026.pdf", "%PDF-1.4 contract")
        TestApp.open("/Process//workFlowApprovalDetail", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "", projectId = 1, taskId = "T1"))
        assertTrue(seen(), TestApp.texts().contains("租赁合同.pdf"))

        val viewer = TestApp.click("租赁合同.pdf")

        assertTrue(seen(), viewer is DocBrowserActivity)
        assertEquals(server.url() + "files/contract-2026.pdf", viewer!!.intent.getStringExtra("download_url"))
    }

    /** A lease contract's approval (opened by its route), 附件信息, the second of two images tapped: the pager shows it. */
    @Test
    fun aTappedImageAttachmentOpensThePictureAtItsPlace() {
        val server = TestApp.serve()
        TestApp.logIn()
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val files = server.url() + "files/"
        server.answer("GET", "app/process/pending_task/show", ProcessJson.pendingDetail(extra = ""","attachmentsVOS":[
            {"name":"合同.pdf","url":"${files}c.pdf"},{"name":"现场一.jpg","url":"${files}1.jpg"},{"name":"现场二.jpg","url":"${files}2.jpg"}]"""))
        TestApp.open("/Process//lease_contract", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "cooperate_business_contract_processV2", projectId = 1, taskId = "T1"))
        TestApp.click("附件信息")
        frame()
        TestApp.png(java.io.File("target/lease-attach.png"))

        val preview = tap("现场二.jpg")

        assertTrue(seen(), preview is PicturePreviewActivity)
        assertTrue(seen(), TestApp.texts().contains("2/2"))
        TestApp.png(java.io.File("target/picture-preview.png"))
    }

    /** A document attachment whose download broke off halfway is downloaded again when opened again, not shown cut short. */
    @Test
    fun aDocumentWhoseDownloadBrokeOffIsDownloadedAgain() {
        val server = TestApp.serve()
        TestApp.logIn()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val pdf = "%PDF-1.4 contract " + "0".repeat(4000)
        // the file server: the first download breaks off halfway, the second is whole
        val files = MockWebServer()
        files.enqueue(MockResponse().setBody(pdf).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        files.enqueue(MockResponse().setBody(pdf))
        files.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        server.answer("GET", "app/process/pending_task/show", ProcessJson.pendingDetail(extra = ""","attachmentsVOS":[
            {"name":"合同.pdf","url":"${files.url("/files/c.pdf")}"}]"""))
        TestApp.open("/Process//lease_contract", "intent_data_key" to UpcomingDto(
            businessId = "7", processId = "P1", processName = "测试审批单", processType = "cooperate_business_contract_processV2", projectId = 1, taskId = "T1"))
        TestApp.click("附件信息")
        frame()

        tap("合同.pdf")
        loaded()
        assertTrue(seen(), TestApp.texts().contains("文件加载失败"))
        TestApp.back()
        tap("合同.pdf")
        loaded()

        assertEquals(2, files.requestCount)
        assertEquals(pdf, java.io.File(app.cacheDir, "display_c.pdf").readText())
        files.shutdown()
    }

    /** Waits until the document screen is done loading its file. */
    private fun loaded() {
        val end = System.currentTimeMillis() + 10_000
        while (TestApp.texts().contains("正在加载文件...") && System.currentTimeMillis() < end) TestApp.settle()
    }
}
