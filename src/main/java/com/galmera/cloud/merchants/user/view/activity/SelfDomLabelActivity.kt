/*
 * Lets the user edit a business card's label list. The card passed in the intent seeds the
 * editable list, a presenter fetches a pool of candidate labels, and the save button posts the
 * edited list back through the same presenter. Two RecyclerViews share state: myLabelList backs
 * the editable list and ends with a placeholder entry that is never saved, while mList backs the
 * pool and flags which pool labels are already in myLabelList. Adding or removing in either view
 * updates the other's flags and sets isEdited, which decides whether leaving asks for
 * confirmation.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.CustomLabelBean
import com.galmera.cloud.merchants.user.entity.bean.InfoTypeBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import com.galmera.cloud.merchants.user.presenter.SelfDomLabelPresenter
import com.galmera.cloud.merchants.user.view.adapter.SelfDomLabelAdapter
import com.galmera.cloud.merchants.user.view.helper.ItemDragCallback
import kotlinx.android.synthetic.main.user_activity_selfdom_label.*
import org.greenrobot.eventbus.EventBus

/**
 * 编辑自定义标签
 */
class SelfDomLabelActivity :
    AppMvpBaseActivity<SelfDomLabelPresenter>(), PostAndGetContract.View<MutableList<BusinessCardBean.Tag>> {

    /** 是否有编辑更改 */
    private var isEdited: Boolean = false

    /** 自定义标签池 */
    private lateinit var mList: ArrayList<InfoTypeBean>

    /** 名片详细 */
    private lateinit var mBusinessCardDetail: BusinessCardBean

    /** 自定义标签列表 */
    private val myLabelList: ArrayList<InfoTypeBean> by lazy { ArrayList() }

    /**
     * 拖动回调
     * 调用ItemTouchHelper的attachToRecyclerView方法建立联系
     */
    private val mDrag: ItemDragCallback by lazy { ItemDragCallback(myLabelList) }

    /** 自定义标签列表适配器 */
    private val myLabelAdapter: SelfDomLabelAdapter by lazy {
        // The second argument true is what tells this editable-list adapter apart from the pool
        // adapter, which getDataSuccess builds without it.
        SelfDomLabelAdapter(myLabelList, true)
    }

    /** 查询请求参数 */
    private val mParamGet: EditBusinessCardParamGet by lazy {
        // No field is set on it here, so every fetch sends it unchanged.
        EditBusinessCardParamGet()
    }

    /** 保存请求数据对象 */
    private var mPostData: CustomLabelBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_selfdom_label))

        // initView must fill myLabelList and create mList before the fetch starts, because
        // getDataSuccess appends to mList and matches pool labels against myLabelList.
        initView()
        showLoading()
        p?.getData(mParamGet)
    }

    private fun initView() {
        mList = ArrayList()

        // A missing extra makes this non-null cast throw, so callers must pass a BusinessCardBean
        // under this key.
        mBusinessCardDetail = intent.getSerializableExtra("intent_data_key")
                as BusinessCardBean
        val rv = mRVMyLabel
        mBusinessCardDetail.tags?.forEach {
            // Null tag names become empty strings, so every entry has a name to match against the
            // pool.
            myLabelList.add(InfoTypeBean(it.tagName ?: ""))
        }
        // The placeholder must stay last, because saving skips the last index and inserts go at
        // size - 1 to land in front of it.
        myLabelList.add(InfoTypeBean("自定义标签"))
        rv.layoutManager = FlexboxLayoutManager(this)
        // When an entry leaves the editable list, the first pool entry with the same name is
        // unselected and redrawn. If the pool has not loaded yet, mList is empty and nothing
        // happens.
        myLabelAdapter.onRemoveCallback = {
            isEdited = true
            for ((index, infoTypeBean) in mList.withIndex()) {
                if (infoTypeBean.typeName == it.typeName) {
                    infoTypeBean.isSelected = false
                    val rvLabel = mRVConsultLabel

                    (rvLabel.adapter as SelfDomLabelAdapter).notifyItemChanged(index)
                    break
                }
            }
        }
        rv.adapter = myLabelAdapter
        // The drag callback gets the same list instance that the adapter shows and that save
        // reads.
        ItemTouchHelper(mDrag).attachToRecyclerView(rv)

        mTextSave.setOnDelayClickListener {
            mPostData = CustomLabelBean()
            mPostData!!.id = mBusinessCardDetail.id
            mPostData!!.tags = ArrayList()
            // Example: with tags A and B plus the placeholder, size is 3, so indices 0 and 1 are
            // sent and index 2 is skipped.
            myLabelList.forEachIndexed { index, infoTypeBean ->
                if (index != myLabelList.size - 1) {
                    mPostData!!.tags?.add(BusinessCardBean().Tag().apply {
                        tagName = infoTypeBean.typeName
                    })
                }
            }
            showLoadingDialog("保存中")
            // The result arrives in postDataSuccess or postDataFail, and both close this loading
            // dialog.
            p?.postData(mPostData!!)
        }
    }

    override fun newP() = SelfDomLabelPresenter(this)

    override fun getDataSuccess(responseData: MutableList<BusinessCardBean.Tag>?) {
        showContent()
        responseData?.forEach { tags ->
            val infoTypeBean = InfoTypeBean()
            // toString turns a null tagName into the text null rather than an empty string.
            infoTypeBean.typeName = tags.tagName.toString()
            // return@forEach only ends the current lambda call, so the scan goes on after a match.
            // The flag is simply set to true again.
            myLabelList.forEach {
                if (it.typeName == infoTypeBean.typeName) {
                    infoTypeBean.isSelected = true
                    return@forEach
                }
            }
            mList.add(infoTypeBean)
        }
        // Only the first successful fetch creates the pool adapter and attaches its callback.
        if (mRVConsultLabel.adapter == null) {
            mRVConsultLabel.layoutManager = FlexboxLayoutManager(this)
            mRVConsultLabel.adapter = SelfDomLabelAdapter(mList).apply {
                mPersonalLabelList = myLabelList
                onAddLabel = {
                    if (!it.isSelected) {
                        isEdited = true
                        for ((index, infoTypeBean) in myLabelList.withIndex()) {
                            if (infoTypeBean.typeName == it.typeName) {
                                myLabelList.removeAt(index)
                                myLabelAdapter.notifyItemRemoved(index)
                                break
                            }
                        }
                    } else {
                        isEdited = true
                        val infoTypeBean = InfoTypeBean()
                        infoTypeBean.isSelected = false
                        infoTypeBean.typeName = it.typeName
                        // Example: with two tags plus the placeholder, size is 3, so the copy goes
                        // to index 2, the placeholder moves to 3, and setData targets index 2.
                        myLabelList.add(myLabelList.size - 1, infoTypeBean)
                        myLabelAdapter.setData(myLabelList.size - 2, infoTypeBean)
                        myLabelAdapter.notifyItemInserted(myLabelList.size - 1)
                    }
                }
            }
        }
    }

    override fun postDataSuccess() {
        dismissDialog()
        showToast("保存成功")
        // Subscribers to BusinessCardEvent learn that the card changed before this screen closes.
        EventBus.getDefault().post(BusinessCardEvent())
        finish()
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    override fun onBackPressed() {
        // super.onBackPressed runs only from this callback, so with unsaved edits the screen stays
        // open unless the user picks the discard button.
        showAbandonDialog {
            super.onBackPressed()
        }
    }

    override fun onRetry() {
    }

    private fun showAbandonDialog(confirm: (() -> Unit)? = null) {
        if (isEdited) {
            showConfirmDialog(message = "编辑的标签还未保存，\n确定放弃编辑吗？",
                cancelText = "继续编辑",
                confirmText = "放弃",
                onDialogConfirmListener = {
                    confirm?.invoke()
                })
        } else {
            confirm?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LABEL) {
                isEdited = true
                // If the returned intent lacks the extra, the label is stored as --.
                val label = data?.getStringExtra("custom_label") ?: "--"
                val infoTypeBean = InfoTypeBean().apply {
                    isSelected = false
                    typeName = label
                }
                myLabelList.add(myLabelList.size - 1, infoTypeBean)
                myLabelAdapter.setData(myLabelList.size - 2, infoTypeBean)
                myLabelAdapter.notifyItemInserted(myLabelList.size - 1)

                // Only the first pool entry with the same name is marked selected and redrawn.
                for ((index, bean) in mList.withIndex()) {
                    if (bean.typeName == label) {
                        bean.isSelected = true
                        val rvLabel = mRVConsultLabel

                        (rvLabel.adapter as SelfDomLabelAdapter).notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    companion object {
        /**
         * onActivityResult compares the returned request code against this value before it adds a
         * custom label.
         */
        const val REQUEST_CODE_LABEL = 1
    }
}
