/*
 * Records a reason for marking a customer as lost and sends it through the presenter. The customer
 * id comes in as an intent extra. The submit button is enabled only while the reason holds 1 to 50
 * characters. On submit, one request object is filled with the id, the reason and the current
 * project id, a loading dialog is shown and the data is posted. The postSuccess callback closes
 * the dialog, shows a toast, posts an event and finishes the screen.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.param.DecideTurnoverParam
import com.galmera.cloud.merchants.merchant.module.clue.presenter.DecideTurnoverPresenter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import kotlinx.android.synthetic.main.activity_decide_turnover.*

/**
 * @desc 判定流失
 */
class DecideTurnoverActivity : MvpBaseActivity<DecideTurnoverPresenter>(), PostContract.View {
    
    // A single lazily built instance is reused, and every submit overwrites all three fields
    // before posting.
    private val mParam by lazy { DecideTurnoverParam() }
    
    // The value is null when the extra is absent, and it is sent as it stands.
    private val customerId by lazy { intent?.getStringExtra("intent_data_key") }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_decide_turnover)
        initEvent()
    }
    
    private fun initEvent() {
        mImportReasonEt.run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The counter shows the current length against the 50-character limit, for
                    // example "12/50".
                    mImportReasonSum.text = "${s?.length}/50"
                    (s?.length ?: 0).let {
                        // A length of 0 or 51 disables the button and gives it the inactive
                        // background. Any length from 1 to 50 enables it and switches the
                        // background.
                        if (it < 1 || it > 50) {
                            mSubmitTv.isEnabled = false
                            mSubmitTv.setBackgroundResource(R.drawable.shape_decide_turnover)
                        } else {
                            mSubmitTv.isEnabled = true
                            mSubmitTv.setBackgroundResource(R.drawable.shape_decide_turnover_t)
                        }
                    }
                }
                
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        
        mSubmitTv.setDelayOnClickListener {
            
            // The reason is read from the field at click time, so it matches the text the watcher
            // last validated.
            mImportReasonEt.text.toString().let {
                mParam.customerId = customerId
                mParam.remark = it
                mParam.projectId = TokenHelper.projectId
                showLoadingDialog("正在判定流失")
                p?.postData(mParam)
            }
            
        }
    }
    
    override fun newP() = DecideTurnoverPresenter(this)
    
    // The dialog opened in the click handler is dismissed here before the screen closes.
    override fun postSuccess() {
        mDialogHelper.dismissDialog()
        showToast("流失成功")
        postEvent("1")
        finish()
    }
    
}
