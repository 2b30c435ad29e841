/*
 * Edits one business-card field. The intent gives the field kind under "intent_data_key" and its
 * current value under "intent_data_key2". The kind picks the title, input type and save check.
 * Saving returns the new text with RESULT_OK under "intent_data_key". Nothing is returned when the
 * value is unchanged or fails its check.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.global.VcardInfoEditConstants
import kotlinx.android.synthetic.main.activity_vcard_edit.*

class VCardEditActivity : TDBaseActivity() {

    // If the extra is missing, this is 0, and the when branches below decide what 0 gets.
    private val mPurposeCode: Int by lazy {
        intent.getIntExtra("intent_data_key", 0)
    }

    private val mEditField: String by lazy {
        // A missing value becomes empty. An empty original counts as always changed when saving.
        intent.getStringExtra("intent_data_key2") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vcard_edit)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        setToolBarTitle(getTitleString())
        mVCardEdit.setText(mEditField)
        initView()
        initListener()
    }

    private fun initView() {
        when (mPurposeCode) {
            // 手机
            VcardInfoEditConstants.EDIT_MOBILE -> {
                // Phone keypad with input capped at 11 characters, which matches the exact-length
                // check on save.
                mVCardEdit.inputType = InputType.TYPE_CLASS_PHONE
                mVCardEdit.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            }
            // 邮箱
            VcardInfoEditConstants.EDIT_EMAIL -> mVCardEdit.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> mVCardEdit.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun initListener() {
        mTextSave.setOnDelayClickListener {
            val str = mVCardEdit.text.toString()
            // Example: original "abc" and typed "abc" gives false. An empty original gives true
            // whatever was typed.
            val isChanged = mEditField.isEmpty() || !(str == mEditField)
            var isSuccess: Boolean
            var txt = "手机"
            when (mPurposeCode) {
                VcardInfoEditConstants.EDIT_MOBILE -> {
                    // Needs exactly 11 characters. The filter stops longer input, so only shorter
                    // input fails.
                    isSuccess = str.length == 11
                }
                VcardInfoEditConstants.EDIT_EMAIL -> {
                    // The only email check is that an "@" is present, so "a@" passes.
                    isSuccess = (str.contains("@"))
                    txt = "邮箱"
                }
                else -> {
                    txt = ""
                    // Name, company, position, address and any other kind pass with no check.
                    // Their empty label is never shown.
                    isSuccess = true
                }
            }

            // The change check comes before the format check, so an unchanged value that is
            // invalid still gets the no-change message.
            if (!isChanged) {
                showToast("无需修改")
                return@setOnDelayClickListener
            }
            if (!isSuccess) {
                showToast("${txt}格式不正确")
                return@setOnDelayClickListener
            }

            Intent().apply {
                putExtra("intent_data_key", str)
            }.also {
                setResult(Activity.RESULT_OK, it)
            }
            finish()
        }
    }

    private fun getTitleString(): String =
        when (mPurposeCode) {
            VcardInfoEditConstants.EDIT_MOBILE -> "手机"
            VcardInfoEditConstants.EDIT_EMAIL -> "邮箱"
            VcardInfoEditConstants.EDIT_NAME -> "姓名"
            VcardInfoEditConstants.EDIT_COMPANY -> "公司"
            VcardInfoEditConstants.EDIT_POSITION -> "职务"
            VcardInfoEditConstants.EDIT_ADDRESS -> "地址"
            else -> ""
        }
}
