/*
 * Lets the user edit the personal profile text of a business card, using a presenter that loads
 * profile templates and saves the edited text. onCreate starts the template request, reads the
 * card bean from the intent and fills the input. Loaded templates are shown in a list whose copy
 * button puts a template's text on the clipboard. Saving posts the card id with the current text;
 * on success it broadcasts a BusinessCardEvent and closes. Leaving by back compares the input with
 * the original profile and asks for confirmation when they differ.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardPersonageBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.BusinessCardPersonageParamGet
import com.galmera.cloud.merchants.user.entity.param.BusinessCardPersonageParamPost
import com.galmera.cloud.merchants.user.presenter.BusinessCardPersonagePresenter
import com.galmera.cloud.merchants.user.view.adapter.PersonageTemplateAdapter
import kotlinx.android.synthetic.main.user_activity_business_card_personage.*
import org.greenrobot.eventbus.EventBus

class BusinessCardPersonageActivity : MvpBaseActivity<BusinessCardPersonagePresenter>(),
    PostAndGetContract.View<List<BusinessCardPersonageBean>>, View.OnTouchListener {

    /**
     * 剪切板管理工具类
     */
    private val cm: ClipboardManager by lazy { getSystemService(CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * GET请求实体
     */
    private val mParamGet: BusinessCardPersonageParamGet by lazy { BusinessCardPersonageParamGet() }

    /**
     * POST请求实体
     */
    private val mParamPost: BusinessCardPersonageParamPost by lazy { BusinessCardPersonageParamPost() }

    /**
     * 页面初始化数据bean
     */
    private lateinit var mBusinessCardDetail: BusinessCardBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_business_card_personage))

        // 显示页面加载view，并请求模版数据
        showLoading()
        // The request is sent before the intent bean is read; this is fine because the success
        // callback only builds the template list and never reads mBusinessCardDetail.
        p?.getData(mParamGet)

        // The cast throws if the extra is missing or of another type; the lateinit must be set
        // here before the save click or the back check read it.
        mBusinessCardDetail = intent.getSerializableExtra("intent_data_key") as BusinessCardBean
        //添加监听器
        addListener()

        //初始化输入框
        mInputSimpleInfo.setText(mBusinessCardDetail.profile ?: "")
    }

    /**
     * 添加按钮监听器
     */
    @SuppressLint("SetTextI18n")
    private fun addListener() {
        // The counter only displays the length against a fixed 200, for example 57 characters
        // shows "57/200"; this listener does not cap the input.
        mInputSimpleInfo.addTextChangedListener(afterTextChanged = {
            mTextCount.text = "${it.length}/${200}"
        })
        mInputSimpleInfo.setOnTouchListener(this)
        mTextSave.setOnDelayClickListener {
            // The same post parameter object is reused, so every click overwrites its id and
            // profile with the card id and the latest text.
            mParamPost.id = mBusinessCardDetail.id
            mParamPost.profile = mInputSimpleInfo.text.toString()
            showLoadingDialog("保存中", true)
            p?.postData(mParamPost)
        }
    }

    override fun newP(): BusinessCardPersonagePresenter = BusinessCardPersonagePresenter(this)

    /**
     * 获取模板数据成功
     */
    override fun getDataSuccess(responseData: List<BusinessCardPersonageBean>?) {
        // 展示页面
        showContent()

        // 设置模板列表
        mRVTemplate.layoutManager = LinearLayoutManager(mActivity)
        // A null response becomes an empty list, so the page still shows content with no
        // templates.
        val mTemplateAdapter = PersonageTemplateAdapter(responseData ?: arrayListOf())

        mTemplateAdapter.setDelayOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mTextCopy -> {
                    // The template is looked up in the adapter's data by the clicked position at
                    // click time.
                    cm.setPrimaryClip(ClipData.newPlainText("Template", mTemplateAdapter.data[position].profile))
                    showToast("复制成功")
                }
            }
        }
        mRVTemplate.adapter = mTemplateAdapter
    }


    override fun onBackPressed() {
        // The default back handling runs only through the callback, so back does nothing further
        // until the user confirms leaving.
        showAbandonDialog { super.onBackPressed() }
    }

    /**
     * 提示编辑未完成框
     */
    private fun showAbandonDialog(confirm: (() -> Unit)? = null) {
        // A null original profile counts as empty, so an untouched empty field leaves at once
        // without a dialog.
        if (mInputSimpleInfo.text.toString() != (mBusinessCardDetail.profile ?: "")) {
            // Leaving is wired only to the dialog's cancel listener; the other choice keeps the
            // screen open for editing.
            showConfirmDialog(
                null,
                "编辑的个人简介还未保存，\n确定放弃编辑吗？",
                "继续编辑",
                "放弃",
                onDialogCancelListener = {
                    confirm?.invoke()
                }
            )
        } else {
            confirm?.invoke()
        }
    }

    override fun onRetry() {
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataSuccess() {
        dismissDialog()
        showToast("保存成功")
        // Other subscribers are notified that the card changed before this screen finishes.
        EventBus.getDefault().post(BusinessCardEvent())
        finish()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    /**
     * 输入框内容可滚动时，阻止父控件拦截触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == R.id.mInputSimpleInfo){
            if (canVerticalScroll(mInputSimpleInfo)) {
                // While the field can scroll, the parent is told not to intercept, so drags scroll
                // the text rather than the page; the hold is released on ACTION_UP.
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Returning false leaves the event unconsumed, so the EditText still handles focus, cursor
        // and scrolling itself.
        return false
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.scrollY
        //控件内容的总高度
        val scrollRange = editText.layout.height
        //控件实际显示的高度
        val scrollExtent = editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        // If the content is 500 high and the visible area is 300, the difference is 200 and
        // scrollY 0 gives 0 < 199, so true. If the content is 200 high, the difference is -100 and
        // scrollY 0 gives false.
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
    }
}
