/*
 * Plays one video from a URL passed in through intent extras, using a GSY standard player.
 * loadVideo writes the URL and title under two keys, and init reads them back under the same keys.
 * init then sets up the player, adds a cover image, title, back button and a rotate button, and
 * starts playback. Pause and resume are passed on to the player. onDestroy releases playback and
 * the orientation listener, and pressing back in landscape rotates the screen back instead of
 * leaving.
 */
package com.galmera.cloud.merchants.provider.ui.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.R
import kotlinx.android.synthetic.main.activity_simple_player.*

class SimplePlayerActivity : AppCompatActivity() {
    private var orientationUtils: OrientationUtils? = null

    companion object {
        /**
         * Title defaults to an empty string when the caller leaves it out.
         */
        fun loadVideo(
            context: Context,
            playUrl: String,
            title: String = "",
        ) {
            val intent = Intent(context, SimplePlayerActivity::class.java)
            intent.putExtra("intent_data_key", playUrl)
            intent.putExtra("intent_data_key2", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_player)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        init()
    }

    private fun init() {
        val videoUrl = intent.getStringExtra("intent_data_key")
        val videoTitle = intent.getStringExtra("intent_data_key2")
        // The second argument, true, turns on caching while playing.
        mVideoPlayer.setUp(videoUrl, true, videoTitle)

        //增加封面
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide loads the cover from the video URL with a fixed query suffix appended, and the
        // result becomes the player's thumbnail below.
        Glide.with(this).load("$videoUrl?vframe/jpg/offset/0").into(imageView)

        mVideoPlayer.setThumbImageView(imageView)
        //增加title
        mVideoPlayer.titleTextView.visibility = View.VISIBLE
        //设置返回键
        mVideoPlayer.backButton.visibility = View.VISIBLE

        //设置旋转
        orientationUtils = OrientationUtils(this, mVideoPlayer)
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        mVideoPlayer.fullscreenButton.setOnClickListener { orientationUtils?.resolveByClick() }

        //是否可以滑动调整
        mVideoPlayer.setIsTouchWiget(true)
        //设置返回按键功能
        mVideoPlayer.backButton.setOnClickListener { onBackPressed() }


        // Playback starts only after the thumbnail, buttons and orientation helper are in place.
        mVideoPlayer.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        mVideoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        mVideoPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by the shared manager, not only this one, and then stops the
        // listener created in init.
        GSYVideoManager.releaseAllVideos()
        //关闭自定义旋转
        orientationUtils?.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mVideoPlayer.fullscreenButton.performClick()
            return
        }
        // Detaches the player callback before the activity finishes.
        mVideoPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

}
