package com.galmera.cloud.merchants.report

import com.galmera.cloud.merchants.entity.bean.CustomerShow
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B8 an indicator in detail: the park figures of the chosen indicator, read from the report search. */
@RunWith(RobolectricTestRunner::class)
class IndicatorDetailTest {

    @Test
    fun indicatorShowsParksOfTheChosenPage() {
        val server = TestApp.serve()
        TestApp.logIn()
        val customerShow = """{\"appendixShow\":{\"description\":\"在园企业数\"}}"""
        server.answer("GET", "reporting/report/common/search", """{"code":200,"message":"ok","data":{"componentList":[{
            "componentType":1,"customerShow":"$customerShow",
            "dataList":[{"count":"12","children":[
                {"xName":"大连软件园","project_id":53,"count":"5","children":[{"xName":"A栋","count":"2"}]},
                {"xName":"滨海园","project_id":7,"count":"7"}]}]}]}}""")

        TestApp.open("/CardReport/IndicatorInfo",
            "intent_data_key" to arrayListOf(CustomerShow("项目", "12", "res_project"), CustomerShow("物业", "3", "res_property")),
            "intent_data_key3" to "P9")

        val texts = TestApp.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("已选项目: 2", "12", "大连软件园", "A栋", "滨海园", "7")))
        // each page asks for its own indicator, all for the project handed in
        val sent = server.requests("GET", "reporting/report/common/search")
        assertEquals(listOf("res_project", "res_property"), sent.map { it.param("resourceId") })
        assertTrue(sent.all { it.param("customerParam") == "{\"projectId\":\"P9\"}" })
    }
}
