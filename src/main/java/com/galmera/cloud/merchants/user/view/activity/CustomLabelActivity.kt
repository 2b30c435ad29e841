/*
 * Collects a new custom label from the user and returns it to the launching screen as an activity
 * result. On creation it reads the labels that already exist from the intent, wires a live
 * character counter and a save button, and opens the keyboard after a delay. Saving rejects blank
 * or duplicate text. Pressing back asks for confirmation only when unsaved text remains.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.td.framework.expand.openKeyboard
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.InfoTypeBean
import com.galmera.cloud.merchants.user.entity.param.CustomLabelParamPost
import com.galmera.cloud.merchants.user.presenter.CustomLabelPresenter
import kotlinx.android.synthetic.main.user_activity_custom_label.*

/**
 * 自定义标签页
 */
class CustomLabelActivity : MvpBaseActivity<CustomLabelPresenter>(), PostContract.View {

    private val mParam by lazy {
        CustomLabelParamPost()
    }
    private var mExistList = ArrayList<InfoTypeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_custom_label)

        initView()
    }

    private fun initView() {
        // The launching intent must carry the existing labels under this key, because the cast
        // does not accept a missing extra.
        mExistList = intent.getSerializableExtra("intent_data_key") as ArrayList<InfoTypeBean>
        mInputLabel.addTextChangedListener(afterTextChanged = {
            mTextCountShow.text = "${it.length}/10"
        })
        mTextSave.setOnDelayClickListener {
            // Trimming makes whitespace-only input count as empty, and it lets " a " match an
            // existing "a".
            val str = mInputLabel.text.toString().trim()
            if (TextUtils.isEmpty(str)) {
                T.showToast("请输入标签")
                return@setOnDelayClickListener
            }
            // The match against typeName is exact and case-sensitive.
            for (infoTypeBean in mExistList) {
                if (infoTypeBean.typeName == str) {
                    T.showToast("你已添加该标签")
                    return@setOnDelayClickListener
                }
            }
            // The label is added to this activity's own launching intent, which is returned as the
            // result, so the caller also gets back its original extras.
            intent.putExtra("custom_label", str)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The keyboard request goes on the view's queue with a 500 ms delay, so it runs after
        // onCreate has returned.
        mInputLabel.postDelayed({
            mInputLabel.openKeyboard()
        }, 500)
    }

    override fun postSuccess() {
    }

    override fun newP(): CustomLabelPresenter {
        return CustomLabelPresenter(this)
    }

    override fun onBackPressed() {
        // The real back action runs only through the callback: at once when the input is blank,
        // and otherwise only after tapping 放弃.
        showAbandonDialog {
            super.onBackPressed()
        }
    }

    // Because confirm may be null, a null callback does nothing in either branch.
    private fun showAbandonDialog(confirm: (() -> Unit)? = null) {
        val str = mInputLabel.text.toString().trim()
        if (!TextUtils.isEmpty(str)) {
            showConfirmDialog(
                message = "编辑的标签还未保存，\n确定放弃编辑吗？", cancelText = "继续编辑", confirmText = "放弃",
                onDialogConfirmListener = {
                confirm?.invoke()
            })
        } else {
            confirm?.invoke()
        }
    }
}
