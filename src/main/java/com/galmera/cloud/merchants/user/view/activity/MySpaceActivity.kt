/*
 * Edits the picture and video attachments of the business card passed in through the intent.
 * Existing attachments are loaded as LocalMedia entries into mSelectList, which backs the adapter,
 * the drag callback and the save step. New items come from a bottom dialog that opens a picture or
 * video selector, whose result arrives in onActivityResult. Items can also be deleted, reordered
 * by long-press drag and previewed. Saving uploads each local file, keeps remote URLs unchanged
 * and hands the list, in mSelectList order, to the presenter; success broadcasts BusinessCardEvent
 * and closes the screen.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Dialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.adapter.PictureGridImageAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.global.DialogManager
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.ui.video.SimplePlayerActivity
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.merchants.provider.util.UrlTypeUtil
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.EditBusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.SpaceAttachBean
import com.galmera.cloud.merchants.user.entity.event.BusinessCardEvent
import com.galmera.cloud.merchants.user.entity.param.EditBusinessCardParamGet
import com.galmera.cloud.merchants.user.presenter.MySpacePresenter
import com.galmera.cloud.merchants.user.view.adapter.MediaListShowDeleteAdapter
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.config.PictureMimeType
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.ui.recyclerview.SimpleLongClickItemDragCallback

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.android.synthetic.main.user_activity_my_space.*
import org.greenrobot.eventbus.EventBus

class MySpaceActivity : AppMvpBaseActivity<MySpacePresenter>(), PostAndGetContract.View<EditBusinessCardBean> {
    /**
     * Being lazy, the dialog is built on the first tap, after mDataSelectedListener (declared
     * further down) has been initialised. Index 0 of this list means pictures and index 1 videos,
     * and onDataSelected relies on that order.
     */
    private val selectMediaDialog: Dialog by lazy {
        val list = arrayListOf("上传图片", "上传视频")
        DialogManager.showBottomDataSelectDialog(this, list, mDataSelectedListener)
    }
    private var mVideoList: List<LocalMedia> = ArrayList()
    /**
     * Last picture selection result, passed back to the nine-picture selector as its preselection
     * the next time pictures are chosen.
     */
    private var mImageList: List<LocalMedia> = ArrayList()
    /**
     * Single ordered list of all attachments, shared by the adapter, the drag callback and the
     * save step. Server items carry their URL as path; newly picked items carry a local file path.
     */
    internal var mSelectList: MutableList<LocalMedia> = ArrayList()
    private var finalAttachList:ArrayList<BusinessCardBean.Attachment>?=null
    /**
     * Set when the user picks in the dialog and read in onActivityResult to decide whether the
     * video size check applies and which cached list to update.
     */
    private var currentMediaType:Int=TYPE_VIDEO
    private val mAdapter by lazy {
        MediaListShowDeleteAdapter(mSelectList)
    }
    /**
     * Assigned in initView from the intent; submitAttach reads its id, so initView must have run
     * before any save.
     */
    private lateinit var mBusinessCardDetail: BusinessCardBean
    private val onAddPicClickListener = object :
        PictureGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            selectMediaDialog.show()
        }
    }
    private val mParamGet by lazy { EditBusinessCardParamGet() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.user_activity_my_space))
        showContent()
        initView()
        addListener()
    }
    /**
     * Set by deleting an item and by a selection result; read only by showAbandonDialog to decide
     * whether leaving needs confirmation.
     */
    private var isEdited=false
    private fun addListener() {
        mTextSave.setOnDelayClickListener { view ->
            if (mSelectList.size>50){
                T.showToast("最多只能上传50张图片/视频")
                return@setOnDelayClickListener
            }
            showLoadingDialog("请稍等")
            val list: ArrayList<BusinessCardBean.Attachment> = arrayListOf()
            // An empty list is posted straight away, which saves the card with no attachments.
            if (mSelectList.isEmpty()){
                submitAttach(list)
                return@setOnDelayClickListener
            }
            val uploadCloudStorageUtil = UploadCloudStorageUtil(mActivity)
            val successUploadCountAtomic = AtomicInteger(0)
            // Keyed by path, so each callback can find the Attachment for its own item whatever
            // order the uploads finish in.
            val stringStringHashMap = HashMap<String, BusinessCardBean.Attachment>()
            mSelectList.forEach {
                L.i(it.path)
                stringStringHashMap[it.path ] = BusinessCardBean().Attachment()
                val path = it.path
                // Text after the last slash, e.g. "/sdcard/DCIM/clip.mp4" gives "clip.mp4"; a path
                // without a slash gives the whole path, since lastIndexOf returns -1.
                val videoName = path.substring(path.lastIndexOf('/') + 1)
                if (!path.startsWith("http://") && !path.startsWith("https://")) {
                    // A compressed copy is uploaded when there is one, while the map stays keyed
                    // by the original path.
                    val filePath = if (it.isCompressed) it.compressPath else it.path
                    uploadCloudStorageUtil.upload(videoName, filePath,
                            { url, fileName ->
                                stringStringHashMap[it.path]?.url = url
                                stringStringHashMap[it.path]?.name = fileName
                                successUploadCountAtomic.addAndGet(1)
                                // Callbacks can finish in any order, so the list is rebuilt only
                                // once every item has been counted. It follows mSelectList order,
                                // so the order set by dragging is kept. A failed upload is logged,
                                // never counted and closes the loading dialog, so submitAttach
                                // runs only when every item has succeeded.
                                if (successUploadCountAtomic.get() == mSelectList.size) {
                                    mSelectList.forEach {
                                        list.add(stringStringHashMap[it.path] ?: BusinessCardBean().Attachment())
                                    }
                                    submitAttach(list)
                                }
                            },
                            {
                                L.e(view.toString())
                                dismissDialog()
                                showToast("上传失败，请重试")
                            }
                    )

                } else {
                    stringStringHashMap[it.path]?.url = it.path
                    stringStringHashMap[it.path]?.name = videoName
                    // initView stored each server attachment id in mimeType, so this writes that
                    // same id back for items that are already remote.
                    stringStringHashMap[it.path]?.id = it.mimeType
                    successUploadCountAtomic.addAndGet(1)
                    // Same completion check as the upload callback. If every item is remote, the
                    // last one triggers submitAttach synchronously inside this loop.
                    if (successUploadCountAtomic.get() == mSelectList.size) {
                        mSelectList.forEach {
                            list.add(stringStringHashMap[it.path] ?: BusinessCardBean().Attachment())

                        }
                        submitAttach(list)
                    }
                }
            }
        }
    }


    private fun initView() {
        // The screen cannot start without this extra, because the non-null cast throws when it is
        // missing.
        mBusinessCardDetail = intent.getSerializableExtra("intent_data_key") as BusinessCardBean
        mTextUpload.setOnDelayClickListener { onAddPicClickListener.onAddPicClick() }
        mRVMySpace.apply {
            layoutManager = LinearLayoutManager(this@MySpaceActivity)
            mBusinessCardDetail.attachs?.forEach {
                val localMedia = LocalMedia()
                localMedia.path=it.url
                // The attachment id is kept in mimeType so the save step can send it back; a null
                // id becomes 0.
                localMedia.mimeType=it.id?:0
                mSelectList.add(localMedia)
            }
            adapter = mAdapter
            mAdapter.setNewData(mSelectList)
            // The drag callback works on mSelectList itself, so a reorder changes the order that
            // is saved.
            ItemTouchHelper(mDrag).attachToRecyclerView(this)
        }
        /** 图片删除**/
        mAdapter.setDelayOnItemChildClickListener { adapter, _, position ->
            isEdited=true
            // Removing by adapter position keeps mSelectList and the adapter aligned, since the
            // adapter holds the same list.
            mSelectList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            layoutStatusChange()
        }
        mAdapter.setDelayOnItemClickListener { _, _, position ->
            val localMedia = mSelectList.get(position)
            val netPath = localMedia.path
            // Drops any query string before the type check and naming, e.g. "dir/clip.mp4?t=1"
            // gives "dir/clip.mp4" and the name "clip.mp4".
            var realPath = netPath.substringBefore("?")
            val videoName = realPath.substring(realPath.lastIndexOf('/') + 1)
            if (UrlTypeUtil.isVideo(realPath)){
                SimplePlayerActivity.loadVideo(mActivity, realPath,videoName)
            }else{
                val externalPreview = PictureSelector.create(this)
                    .themeStyle(
                        R.style.picture_default_style
                    )
                // The preview gets a one-item list, so index 0 is always the tapped item.
                val list= ArrayList<LocalMedia>()
                list.add(localMedia)
                externalPreview
                    .openExternalPreview(0, list);
            }

        }
        // Shows the empty layout at once when the card had no attachments.
        layoutStatusChange()
    }

    /**
     * Called with the loading dialog showing; the presenter answers through postDataSuccess or
     * postDataFail, and both dismiss it.
     */
    internal fun submitAttach(list:ArrayList<BusinessCardBean.Attachment>) {
        val spaceAttachBean = SpaceAttachBean()
        spaceAttachBean.id = mBusinessCardDetail.id
        spaceAttachBean.attachs=list

        finalAttachList=list
        p?.postData(spaceAttachBean)
    }

    override fun newP() = MySpacePresenter(this)

    override fun getDataSuccess(responseData: EditBusinessCardBean?) {
        showContent()
    }

    override fun postDataSuccess() {
        dismissDialog()
        showToast("保存成功")
        // Lets EventBus subscribers refresh the card; finish() then closes without the abandon
        // prompt, which only onBackPressed shows.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when(requestCode){
                // picture selector result
                PictureConfig.CHOOSE_REQUEST->{
                    isEdited=true
                    // The selector can return several items at once; each is checked separately
                    // below.
                    val list = PictureSelector.obtainMultipleResult(data)
                    var hasOverSize=false
                    list.forEach {
                        // Items whose path is already in mSelectList are skipped, so picking the
                        // same file twice adds it once.
                        var hasAlready=false
                        mSelectList.forEach {local->
                            if (local.path == it.path){
                                hasAlready=true
                            }
                        }
                        if (currentMediaType==TYPE_VIDEO){
                            val path = it.path
                            val file=File(path)
                            // 300 * 1024 * 1024 = 314,572,800 bytes. isFile is false for a path
                            // that is not a local file, so such a path skips the size check.
                            if (file.isFile && file.length() > 300L * 1024 * 1024){
                                 T.showToast("视频大小超过300M")
                                 hasOverSize=true
                            }else if (!hasAlready){
                                mSelectList.add(it)
                            }
                        } else if (!hasAlready){
                            mSelectList.add(it)
                        }

                    }
                    // The picture result is cached for the next preselection whether or not
                    // anything was added.
                    if (currentMediaType==TYPE_PICTURE){
                        mImageList = list
                    }else if (!hasOverSize){
                        mVideoList=list
                    }
                    if (!hasOverSize){
                        mAdapter.setNewData(mSelectList)
                        layoutStatusChange()
                    }

                }
            }
        }

    }
    /**
     * DataList 选择监听
     */
    private val mDataSelectedListener = object : ListDataDialogContentView.OnDataSelectedListener {
        override fun onDataSelected(selectIndex: Int, data: String) {
            selectMediaDialog.dismiss()
            // Pictures open a selector capped at 9 with the previous picks preselected; videos
            // open a selector for one video with no preselection.
            if (selectIndex == 0) {
                currentMediaType=TYPE_PICTURE
                PictureSelectorHelper.createNinePictureSelector(mActivity, 9,mImageList)
            }else {
                currentMediaType=TYPE_VIDEO
                PictureSelectorHelper.createMediaSelector(mActivity, PictureMimeType.ofVideo(),1,ArrayList())
            }
        }

        override fun onCancel() {
            selectMediaDialog.dismiss()
        }
    }

    /**
     * 长按拖拽
     */
    private val mDrag by lazy {
        // Operates on the same mSelectList instance as the adapter, so the drag swaps the saved
        // order directly.
        SimpleLongClickItemDragCallback(mSelectList).apply {
            setEnable(true)
        }
    }

    private fun layoutStatusChange() {
        // Called after loading, deleting and adding, so the empty view and the list always match
        // the current size.
        if (mSelectList.isNullOrEmpty()){
            mLayoutEmpty.visibility=View.VISIBLE
            mLayoutEmpty.findViewById<View>(R.id.mEmptyText).let { it as TextView }.text="暂无图片视频资料~"
            mRVMySpace.visibility=View.GONE
        }else{
            mLayoutEmpty.visibility=View.GONE
            mRVMySpace.visibility=View.VISIBLE
        }
    }

    override fun onRetry() {
    }
    override fun onBackPressed() {
       // The real back action runs only when nothing was edited or the user confirms leaving.
       showAbandonDialog{ super.onBackPressed()}
    }

    /**
     * confirm is optional; with null, the dialog can still be shown but confirming does nothing
     * more.
     */
    private fun showAbandonDialog(confirm:(()->Unit)?=null){
        if (isEdited){
            showConfirmDialog(
                message = "编辑的宣传图册还未保存，\n确定放弃编辑吗？", cancelText = "继续编辑", confirmText = "放弃", onDialogConfirmListener = {
                    confirm?.invoke()
                })
        }else{
            confirm?.invoke()
        }
    }
    companion object{
        /**
         * Values stored in currentMediaType. TYPE_VIDEO is also its starting value, so the size
         * check applies until pictures are chosen.
         */
        const val TYPE_VIDEO=0
        const val TYPE_PICTURE=1
    }
}
