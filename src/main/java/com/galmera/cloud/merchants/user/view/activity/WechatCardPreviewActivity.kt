/*
 * Shows the signed-in user's business card with its contact rows, tags and attachment list.
 * Viewers can copy fields or send the name and phone to the system contacts app. onCreate calls
 * onRetry, which shows loading and asks the presenter for the card; getSuccess then stores the
 * bean and binds every view. The stored bean is shared state that the edit button and the contact
 * intents read later, so before the first success they get an empty bean or null extras. A
 * BusinessCardEvent on the event bus runs onRetry again, so edited cards reload here.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestRxPermissions
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.td.framework.utils.T
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.DialogManager
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.video.SimplePlayerActivity
import com.galmera.cloud.merchants.provider.util.UrlTypeUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.BusinessCardParamGet
import com.galmera.cloud.merchants.user.entity.param.WechatCardPreviewParamGet
import com.galmera.cloud.merchants.user.presenter.WechatCardPreviewPresenter
import com.galmera.cloud.merchants.user.view.adapter.MySpaceShowBigAdapter
import com.galmera.cloud.merchants.user.view.adapter.PersonageLabelAdapter

import kotlinx.android.synthetic.main.user_activity_wechat_card_preview.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatCardPreviewActivity : MvpBaseActivity<WechatCardPreviewPresenter>(), GetContract.View<BusinessCardBean> {
    /**
     * ClipboardManager，剪切版管理器
     */
    private val cm: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private val mParam: WechatCardPreviewParamGet by lazy { WechatCardPreviewParamGet() }
    /**
     * Stays null until the first getSuccess and is replaced on every reload.
     */
    private var mBusinessCardDetail: BusinessCardBean? = null

    override fun newP(): WechatCardPreviewPresenter = WechatCardPreviewPresenter(this)

    /**
     * Built lazily on the first tap of the contact row, after construction, so
     * mDataSelectedListener (declared further down) is already initialized when it is passed in.
     */
    private val selectMediaDialog: Dialog by lazy {
        DialogManager.showBottomDataSelectDialog(
                this,
                arrayListOf(
                        "创建新联系人",
                        "添加到现有联系人"
                ),
                mDataSelectedListener
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_wechat_card_preview))

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        onRetry()
        initView()
        addListener()
    }

    /**
     * The copied value is read from the clicked row's child at index 2, so each copyable row
     * layout must keep its value TextView in that position; clicks on views that are not
     * ViewGroups do nothing.
     */
    private val onClickCopy = View.OnClickListener {
        if (it is ViewGroup) {
            copyToClipboard(it.getChildAt(2) as TextView)
        }
    }

    private fun addListener() {
        //添加联系人
        mLayoutCopyContact.setOnDelayClickListener { selectMediaDialog.show() }

        //编辑微名片
        mImageEdit.setOnClickListener { navigationActivityFromPair("/User/EditBusinessCard", "intent_data_key" to (mBusinessCardDetail ?: BusinessCardBean())) }

        //返回键
        mImageBack.setOnDelayClickListener { finish() }

        // The WeChat, email and address rows share one copy handler, while the phone row opens the
        // contact dialog instead of copying.
        mLayoutCopyWechat.setOnDelayClickListener(listener = onClickCopy)

        mLayoutCopyEmail.setOnDelayClickListener(listener = onClickCopy)

        mLayoutCopyAddress.setOnDelayClickListener(listener = onClickCopy)

        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mViewBackground.alpha = scrollY / 500f
            mImageHeader.alpha = 1 - mViewBackground.alpha
        })
    }

    /**
     * Called by the presenter with the fetched card; binds text, visibility and both lists from
     * that single bean.
     */
    override fun getSuccess(data: BusinessCardBean) {
        showContent()
        mBusinessCardDetail = data
        mLayoutCardStyle.setCardDetail(data)
        mBusinessCardDetail?.apply {
            mTextCopyPhone.text = phone
            mTextCopyWechat.text = wechat
            mTextCopyEmail.text = email
            mTextCopyAddress.text = address

            // A row appears only when its show flag equals 1 and its text is non-empty: phoneShow
            // = 1 with phone "" still hides the phone row.
            mLayoutCopyContact.visibility = if (phoneShow == 1 && !TextUtils.isEmpty(phone)) View.VISIBLE else View.GONE
            mLayoutCopyWechat.visibility = if (wechatShow == 1 && !TextUtils.isEmpty(wechat)) View.VISIBLE else View.GONE
            mLayoutCopyEmail.visibility = if (emailShow == 1 && !TextUtils.isEmpty(email)) View.VISIBLE else View.GONE
            mLayoutCopyAddress.visibility = if (addressShow == 1 && !TextUtils.isEmpty(address)) View.VISIBLE else View.GONE

            mTextMyInfoContent.text = profile
            // The info block is hidden only when both the tag list and the profile are empty;
            // either one alone keeps it visible.
            mLayoutMyInfo.visibility = if (tags.isNullOrEmpty() && TextUtils.isEmpty(profile)) View.GONE else View.VISIBLE

            mLayoutMySpace.visibility = if (!attachs.isNullOrEmpty()) View.VISIBLE else View.GONE


            // The adapters are created on the first load only. Later reloads just swap data with
            // setNewData, so layout managers and item click listeners are attached once.
            if (mRVPersonageLabel.adapter == null) {
                mRVPersonageLabel.run {
                    layoutManager = FlexboxLayoutManager(mActivity)
                    adapter = PersonageLabelAdapter(tags ?: ArrayList())
                }
            } else {
                (mRVPersonageLabel.adapter as PersonageLabelAdapter).setNewData(tags)
            }

            if (mRVMySpace.adapter == null) {
                mRVMySpace.run {
                    layoutManager = LinearLayoutManager(mActivity)
                    adapter = MySpaceShowBigAdapter(attachs ?: ArrayList()).apply {
                        setDelayOnItemClickListener { adapter, _, position ->
                            val attachBean = this@apply.data[position]
                            val url = attachBean.url ?: ""
                            // URLs detected as video open the player; every other URL, including a
                            // null url turned into "", opens the in-app browser.
                            if (UrlTypeUtil.isVideo(url)) {
                                SimplePlayerActivity.loadVideo(mActivity, url, attachBean.name ?: "")
                            } else {
                                WebBrowserActivity.loadUrl(mActivity, url, attachBean.name)
                            }
                        }
                    }
                }
            } else {
                (mRVMySpace.adapter as MySpaceShowBigAdapter).setNewData(attachs)
            }
        }

    }

    /**
     * Copies the text currently shown in the TextView, not the bean field, under a fixed clip
     * label.
     */
    private fun copyToClipboard(tv: TextView) {
        val cmd = ClipData.newPlainText("Label", tv.text)
        cm.setPrimaryClip(cmd)
        T.showToast("复制成功")
    }

    /**
     * Position 0 is "创建新联系人" (create a new contact); any other position is treated as "添加到现有联系人"
     * (add to an existing contact).
     */
    private val mDataSelectedListener = object : ListDataDialogContentView.OnDataSelectedListener {
        override fun onDataSelected(position: Int, data: String) {
            // Dismisses first so the dialog is gone before a permission prompt or the contacts
            // screen appears.
            selectMediaDialog.dismiss()
            if (position == 0) {
                // Both contact permissions are requested together; the callback flag is true only
                // when they are granted, otherwise a toast is shown.
                requestRxPermissions(this@WechatCardPreviewActivity, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS) { it ->
                    if (it) {
                        // ACTION_INSERT on the contacts URI opens the new-contact editor,
                        // prefilled with the card's name and phone.
                        val uri = Uri.parse("content://com.android.contacts/contacts")
                        val intent = Intent(Intent.ACTION_INSERT, uri).apply {
                            putExtra(ContactsContract.Intents.Insert.NAME, mBusinessCardDetail?.name)
                            putExtra(ContactsContract.Intents.Insert.PHONE, mBusinessCardDetail?.phone)
                        }
                        startActivity(intent)
                    } else {
                        T.showToast("暂无权限操作")
                    }
                }
            } else {
                requestRxPermissions(this@WechatCardPreviewActivity, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS) { it ->
                    if (it) {
                        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact to merge
                        // into.
                        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
                        intent.type = "vnd.android.cursor.item/person"
                        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                        // Each assignment to type overwrites the previous one, so only
                        // RawContacts.CONTENT_ITEM_TYPE is sent.
                        intent.type = ContactsContract.RawContacts.CONTENT_ITEM_TYPE
                        intent.putExtra(ContactsContract.Intents.Insert.NAME, mBusinessCardDetail?.name)
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, mBusinessCardDetail?.phone)
                        // The prefilled number is tagged as a work phone.
                        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        startActivity(intent)
                    } else {
                        T.showToast("暂无权限操作")
                    }
                }
            }
        }

        override fun onCancel() {
            selectMediaDialog.dismiss()
        }
    }

    /**
     * Returning true registers this activity for the BusinessCardEvent subscription below.
     */
    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBusinessCard(event: BusinessCardEvent) {
        onRetry()
    }

    /**
     * Also used for the first load and for event-driven reloads. The request uses the token's user
     * id, or -1 when no token info is available.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(BusinessCardParamGet().apply {
            userId = TokenHelper.getTokenInfo()?.userid ?: -1
        })
    }

    private fun initView() {

    }
}
