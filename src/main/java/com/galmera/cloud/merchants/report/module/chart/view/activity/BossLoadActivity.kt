/*
 * Shows a Lottie loading animation while the presenter fetches the boss main data, then opens the
 * boss main screen with the result or closes on failure. The animation plays once from 20%
 * progress, and its end listener restarts it as an endless loop from 60%, so the opening segment
 * is shown only once. The request starts in onCreate right after the animation, and onRetry sends
 * it again. Each success and failure callback finishes this activity.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.animation.Animator
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.biz.NetError
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.entity.bean.BossMainLoadDataBean
import com.galmera.cloud.merchants.entity.param.BossLoadParam
import com.galmera.cloud.merchants.report.module.chart.presenter.BossLoadPresenter
import com.quadero.module_reports_chart.R

/**
 * 老板端 加载页面
 */
class BossLoadActivity : MvpBaseActivity<BossLoadPresenter>(), GetContract.View<BossMainLoadDataBean> {

    /**
     * Built lazily once and reused for the first request and for retries.
     */
    private val mParam: BossLoadParam by lazy { BossLoadParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this.inflateView(R.layout.boss_activity_boss_load))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        val animationView = findViewById<LottieAnimationView>(R.id.animation_loading_view)

        animationView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {
                L.i("===========", "onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animator) {

                L.i("===========", "onAnimationEnd")

                // The first pass has ended, so loop forever (repeatCount -1) from 60%; this keeps
                // the 20–60% intro from repeating.
                val animationView = findViewById<LottieAnimationView>(R.id.animation_loading_view)
                animationView.setMinProgress(0.6f)
                animationView.repeatCount = -1
                animationView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                L.i("===========", "onAnimationCancel")
            }

            override fun onAnimationStart(animation: Animator) {
                L.i("===========", "onAnimationStart")
            }
        })
        // The single pass (repeatCount 0) is what triggers onAnimationEnd and the switch to
        // looping.
        animationView.setMinProgress(0.2f)
        animationView.repeatCount = 0
        animationView.playAnimation()
        // 访问数据
        p?.getData(mParam)
    }

    override fun getSuccess(data: BossMainLoadDataBean) {
        // Hands the loaded bean to the routed screen under "intent_data_key"; finish() then
        // removes the loader from the back stack.
        ARouter.getInstance().build("/CardReport/BossMain")
              .withSerializable("intent_data_key", data)
              .withTransition(R.anim.in_from_transparent, R.anim.out_from_transparent)
              .navigation(mActivity)
        finish()
    }

    override fun getFail(msg: String?) {
        showToast(msg)
        finish()
    }

    /**
     * Network errors are handled like getFail: show the message and close.
     */
    override fun handlerFail(error: NetError) {
        showToast(error.message)
        finish()
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): BossLoadPresenter = BossLoadPresenter(this)
}
