/*
 * Shows a two-step privacy consent dialog that must be answered before the app continues. Step 0
 * shows the policy summary with a tappable agreement link, and step 1 is a reminder shown after
 * the user declines. Both buttons read and change the shared step field, then call setUI to refill
 * the same views. Agreeing at step 0 saves a "privacy_policy" flag, closes the dialog and runs
 * next, while declining at step 1 finishes the hosting Activity. Callers construct the popup and
 * then call show.
 */
package com.galmera.cloud.merchants.home.splash.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat

import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.home.R
import com.galmera.cloud.merchants.home.splash.utils.SpanUtils

/**
 * context must be an Activity, because the second decline casts it to Activity in order to finish
 * it.
 */
class PrivacyPolicyPopup(var context: Context, var next: () -> Unit) {
    // 0: policy summary, 1: confirmation shown after declining
    private var step: Int = 0
    private var title: TextView
    private var contentText: TextView
    private var positive: TextView
    private var dialog: AlertDialog
    private var mTV: TextView
    private var mLinearLayoutCompat: LinearLayoutCompat

    init {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.popup_privacy_policy, null)
        title = dialogView.findViewById(R.id.title)
        contentText = dialogView.findViewById(R.id.contentText)
        dialogView.findViewById<TextView>(R.id.negative)
            .setOnClickListener(View.OnClickListener { clickNegative() })
        positive = dialogView.findViewById(R.id.positive)
        mLinearLayoutCompat = dialogView.findViewById(R.id.mLinearLayoutCompat)
        mTV = dialogView.findViewById(R.id.mTV)
        positive.setOnClickListener(View.OnClickListener { clickPositive() })
        val builder = AlertDialog.Builder(this.context, R.style.TransparentDialog)
        builder.setView(dialogView)
        // The dialog cannot be cancelled, so the back key and outside touches do nothing; only the
        // two buttons close it.
        builder.setCancelable(false)
        dialog = builder.create()
        // Fills in the step 0 content before the first show.
        setUI()
    }

    fun show(){
        dialog.show()
    }

    private fun clickPositive() {
        // At step 1 the positive button means "think again": it returns to step 0 and saves
        // nothing.
        if (step == 0) {
            SPUtils.put(
                context,
                "privacy_policy", true
            )
            dialog.dismiss()
            // next runs only after the flag is stored and the dialog is dismissed.
            next.invoke()
        } else {
            step = 0
            setUI()
        }
    }

    private fun clickNegative() {
        // The first decline only switches to the reminder, and the second decline exits.
        if (step == 0) {
            step = 1
            setUI()
        } else {
            // The dialog is dismissed before the Activity finishes, so its window does not outlive
            // the Activity.
            dialog.dismiss()
            (context as Activity).finish()
        }
    }

    private fun setUI() {
        when (step) {
            0 -> {
                title.setText("欢迎使用易资管")
                // The summary text is rebuilt each time the dialog returns to step 0, including
                // the clickable agreement segment.
                SpanUtils.with(contentText)
                    .append("依照最新的法律法规要求，我们更新的隐私政策，您可以通过隐私政策详细了解我们如何收集、使用、保护您的个人信息。请您仔细阅读")
                    .append("《易资管软件许可及服务协议》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            L.i("span点击")
                            // An implicit ACTION_VIEW intent opens the agreement page in whichever
                            // app can handle it.
                            val viewIntent = Intent()
                            viewIntent.run {
                                action = Intent.ACTION_VIEW
                                data = Uri.parse("https://www.company.example/agreement.html")
                            }
                            context.startActivity(viewIntent)
                        }
                    }).setForegroundColor(context.resources.getColor(R.color.mainColor))
                    .append("，我们将严格按照协议、政策内容使用和保护您的个人信息及合法权益，为您提供更好的服务。")
                    .create()
                positive.setText("同意，继续使用")
                // These extra views appear only at step 0. Step 1 sets them to GONE, so they take
                // up no space.
                mLinearLayoutCompat.setVisibility(View.VISIBLE)
                mTV.setVisibility(View.VISIBLE)
            }
            1 -> {
                title.setText("隐私保护提示")
                contentText.setText("易资管将严格保护您的个人信息，确保信息的安全，您的信息仅用于易资管为您提供服务或提升服务体验。\n如您确实不同意此政策，您可以点击“不同意并退出”从而退出应用。")
                positive.setText("再想想")
                mLinearLayoutCompat.setVisibility(View.GONE)
                mTV.setVisibility(View.GONE)
            }
        }
    }
}
