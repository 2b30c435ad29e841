/*
 * Drives the solution form through Robolectric against a scripted server. setUp logs in with two
 * button codes and answers the demand detail and its empty solution list, and each test then
 * reaches the form from the demand detail through newSolutionForm. The first test answers the four
 * room-tree levels in turn and checks that each tap sends the id picked one level up. It then
 * checks the fields of the saved POST. The other tests check that saving without a room is refused
 * before any request, and how the rent field filters what is typed.
 */
package com.galmera.cloud.merchants.merchant.module.solution

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.NewOrEditSolutionActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Solution jobs: create a lease solution from a demand (room tree, prices), and its room and price checks. */
@RunWith(RobolectricTestRunner::class)
class SolutionTest {

    /**
     * Lazy, so the server is created on first use; setUp evaluates it before logging in and
     * registering answers.
     */
    private val server by lazy { TestApp.serve() }

    /**
     * Wraps data in the success envelope every reply here uses; the default puts a literal JSON
     * null as data, for calls whose body the test ignores, such as the save POST.
     */
    private fun ok(data: String = "null") = """{"code":200,"message":"ok","data":$data}"""

    /**
     * One node of the room tree in which only id, name and roomInfo vary, so every level carries
     * the same prices; that is why the picked room shows 120.5, 3.5, 6.00, 1,000.00 and 30000 in
     * the first test.
     */
    private fun room(id: String, name: String, info: String = "") =
        """{"id":"$id","name":"$name","valuationType":"2","contractPrice":"","entireStandardPrice":"","contractTotalPrice":"30000",
           "earnestPrice":"1000","propertyPricePerMonth":"6","rentPricePerMonth":"3.5","roomArea":"120.5","roomInfo":"$info"}"""

    @Before
    fun setUp() {
        // Only evaluates the lazy property, so the server exists before logIn runs and the answers
        // are registered.
        server
        // A0308 and A0309 are the same button codes that newSolutionForm passes to the demand
        // route.
        TestApp.logIn(authJson = """{"buttonList":[{"code":"A0308"},{"code":"A0309"}],"menuList":[]}""")
        // Id 77 comes back as businessId in the saved solution, XQ-77 is expected in the form's
        // header, and businessType 1 is expected on the room tree's first request.
        server.answer("GET", "customer/app/customer/demand/show_customerDemand", ok(
            """{"id":"77","customerId":"5","companyName":"星河科技","demandName":"研发办公","demandNo":"XQ-77","creator":"王经理",
               "demandStatus":"2","demandArea":"120","intentionRentFee":"3.5","businessType":"1","solutionFlag":"1"}"""))
        // An empty list, so the demand detail holds no existing solution.
        server.answer("GET", "customer/app/customer/demand/list_demand_solution", ok("[]"))
    }

    /** The demand detail's "new solution" opens the solution form. */
    private fun newSolutionForm(): NewOrEditSolutionActivity {
        FromLauncher.demand(server, listOf("A0308", "A0309"))
        TestApp.click(R.id.newSolutionIv)
        // The result of the click is cast to the form's activity, so the test fails here if
        // another screen opens.
        return TestApp.click("新建方案") as NewOrEditSolutionActivity
    }

    @Test
    fun newLeaseSolutionIsBuiltFromTheRoomTreeAndSaved() {
        // Each level answers exactly one node, so each tap below has a single choice; the taps use
        // the labels the picker is expected to show, 一期 for the node named 一 and 3层 for the node
        // named 3.
        server.answer("GET", "customer/app/customer/demand/getSubProject", ok("[${room("s1", "一")}]"))
        server.answer("GET", "customer/app/customer/demand/getBuilding", ok("[${room("b1", "A栋")}]"))
        server.answer("GET", "customer/app/customer/demand/getBuildingFloor", ok("[${room("f3", "3")}]"))
        server.answer("GET", "customer/app/customer/demand/getBuildingFloorRoom", ok("[${room("r301", "301", "一期A栋3层301")}]"))
        server.answer("POST", "customer/app/customer/demand/add_demand_solution", ok())
        newSolutionForm()
        assertTrue(TestApp.texts().toString(), TestApp.texts().containsAll(listOf("新增方案", "XQ-77")))

        TestApp.click(R.id.mHousesResTv)
        // Each level's request carries the id picked one level up: s1 for buildings, b1 for floors
        // and f3 for rooms; the room r301 is what is saved.
        assertEquals("1", server.last("GET", "customer/app/customer/demand/getSubProject").param("businessType"))
        Finger.tap("一期")
        assertEquals("s1", server.last("GET", "customer/app/customer/demand/getBuilding").param("subId"))
        Finger.tap("A栋")
        assertEquals("b1", server.last("GET", "customer/app/customer/demand/getBuildingFloor").param("buildingId"))
        Finger.tap("3层")
        assertEquals("f3", server.last("GET", "customer/app/customer/demand/getBuildingFloorRoom").param("floorId"))
        Finger.tap("301")
        val texts = TestApp.texts()
        // roomInfo shows as the room's full name. The earnest shows grouped as 1,000.00, while the
        // POST below sends it ungrouped as 1000.00.
        assertTrue(texts.toString(), texts.containsAll(listOf("一期A栋3层301", "120.5", "3.5", "元/㎡/月", "6.00", "1,000.00", "30000")))

        TestApp.type(R.id.leasePeriodEt, "24")
        TestApp.click(R.id.saveSolutionTv)
        // Saving asks for confirmation first; the POST is read only after 确定 is clicked.
        assertTrue(TestApp.texts().contains("确认保存方案吗?"))
        TestApp.click("确定")
        val sent = server.last("POST", "customer/app/customer/demand/add_demand_solution")
        assertEquals("77", sent.param("businessId"))
        assertEquals("r301", sent.param("roomId"))
        assertEquals("1000.00", sent.param("earnestAmount"))
        assertEquals("120.5", sent.param("leaseArea"))
        assertEquals("24", sent.param("leasePeriod"))
        // projectId 1 appears in none of the answers registered in this file.
        assertEquals("1", sent.param("projectId"))
        assertEquals("新增方案成功", TestApp.toast())
    }

    @Test
    fun aSolutionNeedsARoomAndPricesKeepTwoDecimalsAtMost() {
        val form = newSolutionForm()
        // Saving with no room picked stops at a toast, and no POST is recorded, which last reports
        // as null.
        TestApp.click(R.id.saveSolutionTv)
        assertEquals("请选择房源（必填）", TestApp.toast())
        assertNull(server.last("POST", "customer/app/customer/demand/add_demand_solution"))

        // Each setText that breaks the filter's rule is refused whole, leaving the field as it was
        // (empty here): more than two decimals, a leading zero before a digit, or too many integer
        // digits.
        val rent = form.findViewById<android.widget.EditText>(R.id.rentPriceEt)
        rent.setText("12.345")
        assertEquals("", rent.text.toString())
        rent.setText("05")
        assertEquals("", rent.text.toString())
        rent.setText("99999999999")
        assertEquals("", rent.text.toString())
        rent.setText("12.34")
        assertEquals("12.34", rent.text.toString())
        // Appending goes through the same filter as setText, so a third decimal is refused and the
        // two kept stay.
        rent.text.append("5")
        assertEquals("12.34", rent.text.toString())
    }

    @Test
    fun aLoneCommaInAPriceIsNoCrash() {
        val rent = newSolutionForm().findViewById<android.widget.EditText>(R.id.rentPriceEt)
        // A lone comma must be handled without throwing; the check strips commas because the field
        // may still hold it.
        rent.setText(",")
        rent.text.append("5")
        // the form sends the price without its grouping commas
        assertEquals("5", rent.text.toString().replace(",", ""))
    }
}
