/*
 * Opens the image preview directly, with a title and an image URL on the test server. It checks
 * that replacing the image starts the album or camera picker for a result, and that an album pick
 * is returned as the preview's result. tapText searches both the activity window and the latest
 * dialog, because the more button's options can show in either. The video player is checked on its
 * own: loadVideo starts it from a plain activity, and its visible texts must include the given
 * title.
 */
package com.galmera.cloud.picture

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.provider.ui.image.ImagePreviewActivity
import com.galmera.cloud.merchants.provider.ui.video.SimplePlayerActivity
import com.galmera.cloud.merchants.testing.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.galmera.cloud.merchants.provider.R as ProviderR

/**
 * The avatar preview whose image can be replaced from the album or camera (the picker is the
 * served PictureSelector) and the video player (the attachment picture pager: process/AttachmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    @Before
    fun setUp() {
        TestApp.serve()
        TestApp.logIn()
    }

    /**
     * Built through Robolectric instead of the launcher, so shadowOf(activity) can read the
     * activities it starts for a result and feed results back to it.
     */
    private fun preview(): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java)
            .putExtra(ImagePreviewActivity.TITLE, "客户头像")
            .putExtra(ImagePreviewActivity.URL, TestApp.server.url() + "files/avatar.png")
        // the picker ignores an open within 800 ms of the last one (its clock outlives a test)
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        return Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
    }

    private fun tapText(activity: Activity, text: String) {
        TestApp.settle()
        // Both windows are searched, and asReversed puts the dialog first, so a text shown in both
        // places is taken from the dialog; firstNotNullOf throws when no root holds the text,
        // failing the test at the tap.
        val roots = listOfNotNull(activity.window.decorView, org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView)
        // A depth-first search that returns the first TextView whose whole text equals the wanted
        // one; hidden views are not skipped.
        fun find(v: View): View? {
            if (v is TextView && v.text?.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        TestApp.touch(roots.asReversed().firstNotNullOf { find(it) }, follow = false)
    }

    @Test
    fun replaceFromAlbumReturnsThePickedImage() {
        val activity = preview()
        assertEquals("客户头像", activity.findViewById<TextView>(ProviderR.id.previewTitle).text.toString())
        TestApp.touch(activity.findViewById(ProviderR.id.more), follow = false)
        tapText(activity, "从手机相册选择")
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker must be started for a result with this request code, and its activity must
        // come from the PictureSelector package.
        assertEquals(188, pick.requestCode)
        assertTrue(pick.intent.component!!.className.startsWith("com.luck.picture.lib."))

        // The picked media has both an original path and a compressed one, with isCompressed set;
        // the result checked below must carry the compressed path, not the original.
        val picked = com.luck.picture.lib.entity.LocalMedia().apply {
            path = "/storage/DCIM/a.jpg"; compressPath = "/storage/cache/a_c.jpg"; mimeType = "image/jpeg"; isCompressed = true
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            com.luck.picture.lib.PictureSelector.putIntentResult(arrayListOf(picked)))
        // A successful pick makes the preview finish itself with RESULT_OK and the path under
        // RESULT_PATH.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("/storage/cache/a_c.jpg", shadowOf(activity).resultIntent.getStringExtra(ImagePreviewActivity.RESULT_PATH))
    }

    @Test
    fun replaceByCameraUsesTheCameraRequest() {
        val activity = preview()
        TestApp.touch(activity.findViewById(ProviderR.id.more), follow = false)
        tapText(activity, "拍照")
        val shot = shadowOf(activity).nextStartedActivityForResult
        assertEquals(909, shot.requestCode)
        // A cancelled result with no data must leave the preview running.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_CANCELED, null)
        assertTrue("a cancelled shot keeps the preview open", !activity.isFinishing)
    }

    @Test
    fun videoPlayerShowsTheVideoTitle() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimplePlayerActivity.loadVideo(opener, TestApp.server.url() + "v/intro.mp4", "intro.mp4")
        val started = shadowOf(opener).nextStartedActivity
        val player = Robolectric.buildActivity(SimplePlayerActivity::class.java, started).setup().get()
        val texts = ArrayList<String>()
        // Only TextViews that are themselves VISIBLE are collected; the recursion still enters
        // invisible groups, since only each view's own flag is checked.
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(player.window.decorView)
        assertTrue(texts.toString(), texts.contains("intro.mp4"))
    }
}
