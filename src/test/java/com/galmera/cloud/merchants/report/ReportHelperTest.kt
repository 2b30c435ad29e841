/*
 * Builds each code's view from a real activity context and compares the simple name of its class
 * with the expected one.
 */
package com.galmera.cloud.merchants.report

import androidx.appcompat.app.AppCompatActivity
import com.galmera.cloud.merchants.report.module.chart.view.adapter.ReportHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rule the report cards rest on: each business code gets its own chart view; an unknown code an empty card. */
@RunWith(RobolectricTestRunner::class)
class ReportHelperTest {

    @Test
    fun businessCodesMapToTheirChartViews() {
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The last two codes have no view of their own: A000999 is unknown, and A00221 is one
        // digit short of A000221, so both get the empty card.
        val expected = mapOf(
            "A000230" to "CustomerServiceView", "A000221" to "TransactionAreaView", "A000223" to "ReturnMoneyView",
            "A000233" to "PayBackView", "A000229" to "MonthlyLeaderboardView", "A000300" to "MaturityHouseView",
            "A000313" to "BossLeaseView", "A000330" to "BossSocialValueAnalysisView", "A000804" to "BossModelEnterpriseAnalyseView",
            "A000999" to "BossEmptyView", "A00221" to "BossEmptyView"
        )
        // The code is the failure message, so a failure names the code whose view differs.
        expected.forEach { (code, view) ->
            assertEquals(code, view, ReportHelper.getViewByCode(context, code).javaClass.simpleName)
        }
    }
}
