/*
 * Checks the showDatePickerDialog extension on a TextView placed in a bare Robolectric activity.
 * Each test opens the picker on the field, then touches the dialog's confirm or cancel button
 * found by id in the activity. It then checks the field's text, the value handed to the callback,
 * and that the button is gone.
 */
package com.galmera.cloud.merchants.provider.extend

import android.app.Activity
import android.widget.TextView
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.testing.TestApp
import com.td.framework.global.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/** A date field opens the date picker (showDatePickerDialog); confirm writes the picked day into the field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DatePickerDialogTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val field = TextView(activity).apply { text = "2020-01-01" }
    /**
     * Local time 2024-03-05 10:30:00.000 in milliseconds, with the millisecond field cleared so
     * the callback's value can be compared exactly.
     */
    private val march5 = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 10, 30, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    @Test
    fun confirmWritesThePickedDateAndClosesThePicker() {
        activity.setContentView(field)
        var picked: Long? = null
        // The allowed range is one day (86 400 000 ms) either side of the preset day.
        field.showDatePickerDialog(march5, minTime = march5 - 86_400_000L, maxTime = march5 + 86_400_000L) { picked = it }

        TestApp.touch(activity.findViewById(R.id.mDialogConfirm), follow = false)

        assertEquals("2024-03-05", field.text.toString())
        assertEquals(march5, picked)
        // A null lookup after the touch shows the dialog was dismissed.
        assertNull(activity.findViewById(R.id.mDialogConfirm))
    }

    @Test
    fun cancelLeavesTheFieldAsItWas() {
        activity.setContentView(field)
        var picked: Long? = null
        field.showDatePickerDialog(march5) { picked = it }

        TestApp.touch(activity.findViewById(R.id.mDialogCancel), follow = false)

        // Cancel keeps the earlier text and never calls back, so picked stays null.
        assertEquals("2020-01-01", field.text.toString())
        assertNull(picked)
        assertNull(activity.findViewById(R.id.mDialogCancel))
    }
}
