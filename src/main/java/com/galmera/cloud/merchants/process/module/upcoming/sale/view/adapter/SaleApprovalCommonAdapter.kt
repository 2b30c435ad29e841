/*
 * Shows a list of approval form fields as rows of a multi-type RecyclerView, picking a layout for
 * each field type and filling it from the field's customerValue, businessData, fieldValue option
 * list and subList. Editable rows report their values by posting KeyValueEvent, or a sticky
 * CommonProcessRadioButtonEvent for two-option radio fields, on the default EventBus. They post
 * once when bound and again when the user changes them, so a subscriber elsewhere can collect the
 * form. Taps to select a value or upload a file go out through mOnItemClickSelect and
 * ApprovalItemClick with the adapter position. The mIsDone flag makes every row read-only, and
 * SUB_TITLE rows nest a new instance of this adapter that shares the flag and the upload callback.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.orhanobut.logger.Logger
import com.td.framework.expand.contentText
import com.td.framework.expand.showText
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ActConfigActinstFormField
import com.galmera.cloud.merchants.process.entity.bean.ApprovalAttachmentBean
import com.galmera.cloud.merchants.process.entity.bean.SimpleImageBean
import com.galmera.cloud.merchants.process.entity.bean.SimpleProcessItem
import com.galmera.cloud.merchants.process.entity.bean.SimpleTitleProcessItem
import com.galmera.cloud.merchants.process.entity.event.CommonProcessRadioButtonEvent
import com.galmera.cloud.merchants.process.entity.event.KeyValueEvent
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.JsonUtil
import com.galmera.cloud.merchants.provider.util.NumberFormatUtil
import org.greenrobot.eventbus.EventBus

/**
 * datas goes to the base adapter, which takes each row's view type from the item; mIsDone and
 * mOnClickUpload are also handed on to the nested adapters built for SUB_TITLE rows.
 */
class SaleApprovalCommonAdapter(
    datas: ArrayList<ActConfigActinstFormField>,
    private var mIsDone: Boolean = false,
    private var mOnClickUpload: ApprovalItemClick? = null
) : BaseMultiItemQuickAdapter<ActConfigActinstFormField, BaseViewHolder>(datas) {

    /**
     * Several types share one layout, so each convert branch may only touch view ids that its
     * layout has; for example, TEXT, EMPTY and COMMIT all inflate item_sale_approval_text.
     */
    init {
        addItemType(ActConfigActinstFormField.TEXT, R.layout.item_sale_approval_text)
        addItemType(ActConfigActinstFormField.EMPTY, R.layout.item_sale_approval_text)
        addItemType(ActConfigActinstFormField.SELECT, R.layout.item_approval_process_select)
        addItemType(ActConfigActinstFormField.DATE, R.layout.item_approval_process_select)
        addItemType(ActConfigActinstFormField.TEXT_TABLE, R.layout.item_process_sub_title)
        addItemType(ActConfigActinstFormField.UPLOAD_ATTACHMENT, R.layout.item_approval_upload)
        addItemType(ActConfigActinstFormField.INPUT_TYPE, R.layout.item_approval_input_text)
        addItemType(ActConfigActinstFormField.DOWNLOAD, R.layout.item_approval_attachment_information)
        addItemType(ActConfigActinstFormField.COMMIT, R.layout.item_sale_approval_text)
        addItemType(ActConfigActinstFormField.IMG_LIST, R.layout.item_approval_img_list)
        addItemType(ActConfigActinstFormField.SUB_TITLE, R.layout.item_process_sub_title)
        addItemType(ActConfigActinstFormField.EDIT_TEXT, R.layout.item_approval_edit_before_after)
        // The radio layout is fixed here at construction, so the RADIO_BUTTON branch of convert
        // must test the same mIsDone to know which views exist.
        if (mIsDone) {
            addItemType(ActConfigActinstFormField.RADIO_BUTTON, R.layout.item_sale_approval_text)
        } else {
            addItemType(ActConfigActinstFormField.RADIO_BUTTON, R.layout.item_common_process_radio_button)
        }
    }

    /**
     * Receives the adapter position and the field when an editable SELECT or DATE value is tapped;
     * while it is null, those taps do nothing.
     */
    var mOnItemClickSelect: ((Int, ActConfigActinstFormField) -> Unit)? = null

    /**
     * Runs on every bind, so the events posted below repeat whenever a row scrolls back into view;
     * a null holder matches no typed branch, and the safe calls in the else branch make it a
     * no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: ActConfigActinstFormField?) {
        when (helper?.itemViewType) {
            ActConfigActinstFormField.TEXT, ActConfigActinstFormField.EMPTY -> {
                showTextLayout(helper, item)
            }
            ActConfigActinstFormField.SELECT, ActConfigActinstFormField.DATE -> {
                helper.setText(R.id.text_title_name, item?.fieldExplain)
                    .setText(R.id.text_attr_value, item?.customerValue)

                // For a SELECT without customerValue, fieldValue holds comma-separated code_label
                // options; the label is shown and the code is posted. Example: fieldValue
                // "1_A,2_B" with fieldDefaultValue "2" shows "B" and posts "2".
                if (helper.itemViewType == ActConfigActinstFormField.SELECT
                        && TextUtils.isEmpty(item?.customerValue)) {
                    val fieldValue = item?.fieldValue?.split(',')
                    val map = HashMap<String?, String?>()
                    fieldValue?.forEach { tmp ->
                        val split = tmp.split('_')
                        // Every option must contain an underscore, or split[1] throws.
                        map[split[0]] = split[1]
                    }
                    var text: String
                    var value: String
                    val businessData = item?.businessData
                    // A non-empty fieldDefaultValue takes precedence over businessData; a code
                    // with no matching option shows no label but is still posted.
                    if (!TextUtils.isEmpty(item?.fieldDefaultValue)) {
                        text = map[item?.fieldDefaultValue] ?: ""
                        value = item?.fieldDefaultValue!!
                    } else {
                        if (businessData != null && businessData != "") {
                            // Gson reads JSON numbers as Double, so 2.0 becomes the key "2" before
                            // the lookup.
                            if (businessData is Double) {
                                text = map[businessData.toInt().toString()] ?: ""
                                value = businessData.toInt().toString()
                            } else {
                                // For a value that is neither Double nor String, the safe cast
                                // yields a null key, so no label is found, while toString() still
                                // becomes the posted value.
                                text = map[businessData as? String] ?: ""
                                value = businessData.toString()
                            }
                        } else {
                            if (businessData != null && businessData != "") {
                                if (businessData is Double) {
                                    text = businessData.toInt().toString()
                                    value = businessData.toInt().toString()
                                } else if (businessData is String){
                                    text = businessData
                                    value = businessData
                                } else {
                                    text = ""
                                    value = ""
                                }
                            } else {
                                text = ""
                                value = ""
                            }
                        }
                    }
                    helper.setText(R.id.text_attr_value, text)
                    EventBus.getDefault().post(KeyValueEvent(item?.fieldName ?: "", value))
                }
                // A DATE without customerValue formats a Double businessData through DateUtils
                // with the yyyy-MM-dd pattern, shows any other value as its string, and posts the
                // same string that is shown.
                if (helper.itemViewType == ActConfigActinstFormField.DATE
                        && TextUtils.isEmpty(item?.customerValue)) {
                    val businessData = item?.businessData
                    val value = if (businessData == null) {
                        ""
                    } else {
                        if (businessData is Double) {
                            DateUtils.getTimeString(businessData.toLong(), "yyyy-MM-dd")
                        } else {
                            businessData.toString()
                        }

                    }
                    helper.setText(R.id.text_attr_value, value)
                    EventBus.getDefault().post(KeyValueEvent(item?.fieldName ?: "", value))
                }
                // The value is read-only when isDisabled is 1 or the form is done;
                // mContext.showText is called instead of forwarding the tap.
                helper.getView<View>(R.id.text_attr_value).setOnDelayClickListener {
                    if (item?.isDisabled == 1 || mIsDone) {
                        mContext.showText("")
                    } else {
                        mOnItemClickSelect?.invoke(helper.adapterPosition, item!!)
                    }
                }
            }
            ActConfigActinstFormField.INPUT_TYPE -> {
                showTextLayout(helper, item)
                // String interpolation turns a null businessData into the text "null" in this
                // event.
                EventBus.getDefault().post(KeyValueEvent(item?.fieldName ?: "", "${item?.businessData}"))
                helper.getView<ClearEditText>(R.id.text_attr_value).isEnabled = !(item?.isDisabled == 1 || mIsDone)
                // Later edits are posted only when the field loses focus; setting the listener on
                // every bind replaces the one from the field this reused view showed before.
                helper.getView<ClearEditText>(R.id.text_attr_value).onFocusChangeListener =
                        object : View.OnFocusChangeListener {
                            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                                if (!hasFocus) {
                                    val value = (v as ClearEditText).contentText()
                                    EventBus.getDefault().post(KeyValueEvent(item?.fieldName
                                            ?: "", value))
                                }
                            }

                        }
            }
            // businessData is either a JSON string or a list of maps that Gson has already parsed,
            // and both become ApprovalAttachmentBean rows. A failure is only logged, so the rows
            // gathered before it are still shown.
            ActConfigActinstFormField.DOWNLOAD -> {
                val businessData = item?.businessData
                if (businessData != null) {
                    val list = ArrayList<ApprovalAttachmentBean>()
                    try {
                        when (businessData) {
                            is String -> {
                                list.clear()
                                val addAll = JsonUtil.strToList(businessData, ApprovalAttachmentBean::class.java)
                                list.addAll(addAll)
                            }
                            is ArrayList<*> -> {
                                businessData.forEach {
                                    it as LinkedTreeMap<String, String>
                                    val url: String? = it["url"]
                                    val src: String? = it["src"]
                                    // A map without a name throws here, and the catch below logs
                                    // it.
                                    val name = it["name"]!!
                                    list.add(ApprovalAttachmentBean(name, url, null, null, src))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(e.message ?: "")
                    }
                    // The attachment block is hidden when nothing was gathered, and also when
                    // businessData is null or of another type.
                    if (list.isNotEmpty()) {
                        helper.getView<View>(R.id.content_attachment).visibility = View.VISIBLE
                        helper.getView<RecyclerView>(R.id.mRecyclerView).layoutManager =
                            LinearLayoutManager(mContext)
                        val adapter = WorkFlowAttachmentAdapter(list)
                        helper.getView<RecyclerView>(R.id.mRecyclerView).adapter = adapter
                    } else {
                        helper.getView<View>(R.id.content_attachment).visibility = View.GONE
                    }
                } else {
                    helper.getView<View>(R.id.content_attachment).visibility = View.GONE
                }
            }
            // A done form shows the title and a value chosen from businessData, which may arrive
            // as the Double 1.0 from Gson or as the string "1".
            ActConfigActinstFormField.RADIO_BUTTON ->  {
                if (mIsDone) {
                    val businessData = item?.businessData
                    var value: String
                    if (businessData != null) {
                        if (businessData is Double){
                            value = if (businessData.toInt()  == 1) {
                                ""
                            } else {
                                ""
                            }
                        } else {
                            value = if (businessData == "1") {
                                ""
                            } else {
                                ""
                            }
                        }
                    } else {
                        value = ""
                    }
                    helper.setText(R.id.text_title_name, item?.fieldExplain)
                        .setText(R.id.text_attr_value, value)
                } else {
                    helper.setText(R.id.text_title_name, item?.fieldExplain)
                    // Needs exactly two options in fieldValue; with any other count, binding stops
                    // after the title.
                    val split = item?.fieldValue?.split(",")
                    if (split == null || split.size != 2) return
                    try {
                        // A missing default counts as 0, the negative button; a non-numeric
                        // default throws, and the catch below means no event is posted and no
                        // listener is set.
                        val default = (item?.fieldDefaultValue ?: "0").toInt()
                        // Posted sticky, so a subscriber that registers after binding still
                        // receives the current choice.
                        EventBus.getDefault().postSticky(CommonProcessRadioButtonEvent(
                                item?.fieldName.toString(), default))
                        // A reused row still holds the listener of the field it showed before
                        helper.getView<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener(null)
                        // Values other than 0 and 1 check neither button.
                        when (default) {
                            0 -> helper.getView<RadioButton>(R.id.btn_negative).isChecked = true
                            1 -> helper.getView<RadioButton>(R.id.btn_positive).isChecked = true
                        }

                        // Writing the choice back into fieldDefaultValue lets a later rebind
                        // restore it and repost the same value.
                        helper.getView<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
                            if (checkedId == R.id.btn_positive) {
                                item?.fieldDefaultValue = "1"
                                EventBus.getDefault().postSticky(
                                        CommonProcessRadioButtonEvent(item?.fieldName.toString(), 1))
                            } else if (checkedId == R.id.btn_negative) {
                                item?.fieldDefaultValue = "0"
                                EventBus.getDefault().postSticky(
                                        CommonProcessRadioButtonEvent(item?.fieldName.toString(), 0))
                            }
                        }
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
            // A new nested adapter is built over subList on each bind; a null subList gives an
            // empty list.
            ActConfigActinstFormField.SUB_TITLE -> {
                helper.setText(R.id.text_title, item?.fieldExplain)
                helper.getView<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
                val adapter = SaleApprovalCommonAdapter(item?.subList ?: arrayListOf(), mIsDone, mOnClickUpload)
                helper.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
            // Existing attachments are listed and posted as their Gson JSON; when attachmentList
            // is null, no event is posted.
            ActConfigActinstFormField.UPLOAD_ATTACHMENT -> {
                item?.attachmentList?.let {
                    helper.getView<RecyclerView>(R.id.recyclerView).adapter = UploadAttachmentShowAdapter(it)
                    EventBus.getDefault().post(KeyValueEvent(item.fieldName ?: "", Gson().toJson(it)))
                }
                // attachmentList is made non-null before the item is handed out, so the callback
                // always receives a list.
                helper.getView<View>(R.id.layout_content).setOnDelayClickListener {
                    if (item?.attachmentList == null) {
                        item?.attachmentList = arrayListOf()
                    }
                    mOnClickUpload?.onClickUpload(item!!, helper.adapterPosition)
                }
            }
            // businessData must be a list of row maps. Each row becomes a SimpleTitleProcessItem,
            // and each sub field after the first becomes a child that pairs its fieldExplain with
            // the row's value for its fieldName. Example: sub fields no and amount (explained as
            // Amount) with the row {no: "A1", amount: "5"} give the title "A1" and one child
            // Amount/5.
            ActConfigActinstFormField.TEXT_TABLE -> {
                helper.getView<View>(R.id.text_title).visibility = View.GONE
                val list = item?.businessData
                helper.getView<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
                // The title view is already hidden when a non-list value returns here.
                if (list !is ArrayList<*>) {
                    return
                }
                // The first sub field names the title column, the others are the shown columns
                var titleName = ""
                // LinkedTreeMap keeps insertion order, so the columns appear in subList order.
                val titleMap = LinkedTreeMap<String, String>()
                item.subList?.forEachIndexed { index, actinstFormField ->
                    if (index==0) {
                        titleName = actinstFormField.fieldName ?: ""
                    } else {
                        titleMap[actinstFormField.fieldName ?: ""] = actinstFormField.fieldExplain ?: ""
                    }
                }
                val listTitle = ArrayList<SimpleTitleProcessItem>()
                list.forEach {
                    val titleProcessItem = SimpleTitleProcessItem()
                    // A row that is not a map still adds an item, with nothing filled in.
                    if (it is LinkedTreeMap<*, *>) {
                        it as LinkedTreeMap<String, String>
                        // A missing title key shows the text "null" through toString().
                        titleProcessItem.title = it[titleName].toString()
                        titleMap.entries.forEach { item ->
                            val key = item.key
                            val value = item.value
                            val itemChild = SimpleProcessItem(fieldType = "", fieldExplain = value, fieldValue = it[key])
                            titleProcessItem.simpleProcessItemList.add(itemChild)
                        }
                    }
                    listTitle.add(titleProcessItem)
                }
                helper.getView<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
                val adapter = SimpleExpandableProcessItemAdapter(listTitle)

                helper.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
            // businessData must be a map that holds both the preUpdateObj and aftUpdatetObj maps,
            // or the row is left unbound. Each sub field yields one before item and one after
            // item, and the after item is flagged isChange when the two converted values differ.
            ActConfigActinstFormField.EDIT_TEXT -> {
                val businessData = item?.businessData
                if (businessData is LinkedTreeMap<*, *>){
                    businessData as LinkedTreeMap<String, Any>
                    if (businessData.containsKey("preUpdateObj") && businessData.containsKey("aftUpdatetObj")) {
                        val preUpdateObj = ArrayList<SimpleProcessItem>()
                        val aftUpdatetObj = ArrayList<SimpleProcessItem>()
                        item.subList?.forEach { actinstFormField ->
                            var preValue: Any?
                            var aftValue: Any?
                            if (actinstFormField.formatValue == "YYYY-MM-DD") {
                                preValue = (businessData["preUpdateObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName] as Double?
                                preValue = DateUtils.getTimeString(preValue?.toLong(), "yyyy-MM-dd")

                                aftValue = (businessData["aftUpdatetObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName] as Double?
                                aftValue = DateUtils.getTimeString(aftValue?.toLong(), "yyyy-MM-dd")
                            } else if (!actinstFormField.formatValue.isNullOrEmpty()) {
                                preValue = (businessData["preUpdateObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                                preValue = getFormatValueConvert(actinstFormField.formatValue!!, preValue.toString())
                                aftValue = (businessData["aftUpdatetObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                                aftValue = getFormatValueConvert(actinstFormField.formatValue!!, aftValue.toString())
                            } else if (actinstFormField.fieldType == "img_list") {
                                preValue = (businessData["preUpdateObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                                aftValue = (businessData["aftUpdatetObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                            }else {
                                preValue = (businessData["preUpdateObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                                aftValue = (businessData["aftUpdatetObj"] as LinkedTreeMap<String, Any>)[actinstFormField.fieldName]
                                // Other non-string values go through doubleOrLongToStr, so Gson's
                                // 3.0 is shown and compared as "3".
                                if (preValue !is String) {
                                    preValue = doubleOrLongToStr(preValue)
                                }
                                if (aftValue !is String) {
                                    aftValue = doubleOrLongToStr(aftValue)
                                }
                            }
                            preUpdateObj.add(SimpleProcessItem(
                                    fieldType = actinstFormField.fieldType ?: "text",
                                    fieldExplain = actinstFormField.fieldExplain ?: "",
                                    fieldValue = preValue)
                            )
                            aftUpdatetObj.add(SimpleProcessItem(
                                    fieldType = actinstFormField.fieldType ?: "text",
                                    fieldExplain = actinstFormField.fieldExplain ?: "",
                                    fieldValue = aftValue,
                                    isChange =  preValue != aftValue))
                        }

                        val rvEditBefore: RecyclerView = helper.getView(R.id.rv_edit_before)
                        rvEditBefore.adapter = SimpleProcessItemAdapter(preUpdateObj)
                        val rvEditAfter: RecyclerView = helper.getView(R.id.rv_edit_after)
                        rvEditAfter.adapter = SimpleProcessItemAdapter(aftUpdatetObj)
                    }
                }
            }
            // businessData is either a JSON string holding one image object or a list of maps with
            // name and url; a missing key becomes the text "null". Images are laid out three per
            // row.
            ActConfigActinstFormField.IMG_LIST -> {
                helper.setText(R.id.text_title_name, item?.fieldExplain)
                val businessDataList = ArrayList<SimpleImageBean>()
                val businessData = item?.businessData
                if (businessData is String) {
                    businessDataList.add(Gson().fromJson(businessData, SimpleImageBean::class.java))
                } else {
                    (businessData as ArrayList<Map<String, String>>?)?.forEach {
                        val name = it["name"]
                        val url = it["url"]
                        businessDataList.add(SimpleImageBean(name.toString(), url.toString()))
                    }
                }
                val recyclerView: RecyclerView = helper.getView(R.id.mImageRecyclerView)
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                recyclerView.adapter = ImageNameAdapter(businessDataList)
            }
            else -> {
                // COMMIT and any other type show the title and the string form of businessData,
                // which is "null" when businessData is absent.
                helper?.setText(R.id.text_title_name, item?.fieldExplain)
                        ?.setText(R.id.text_attr_value, "${item?.businessData}")
            }
        }
    }

    /**
     * A non-empty customerValue takes precedence over businessData. Numbers are passed to
     * NumberFormatUtil.formatThousands, with Float widened to Double and Int to Long. Any other
     * value is shown as its trimmed string unless that string is blank or "null".
     */
    private fun showTextLayout(helper: BaseViewHolder?, item: ActConfigActinstFormField?) {
        helper?.setText(R.id.text_title_name, item?.fieldExplain)
        if (!TextUtils.isEmpty(item?.customerValue)) {
            helper?.setText(R.id.text_attr_value, item?.customerValue)
            return
        }
        when(val businessData = item?.businessData) {
            is String -> {
                helper?.setText(R.id.text_attr_value, businessData)
            }
            is Double -> {
                helper?.setText(R.id.text_attr_value, NumberFormatUtil.formatThousands(businessData))
            }
            is Float -> {
                helper?.setText(R.id.text_attr_value, NumberFormatUtil.formatThousands(businessData.toDouble()))
            }
            is Long -> {
                helper?.setText(R.id.text_attr_value, NumberFormatUtil.formatThousands(businessData))
            }
            is Int -> {
                helper?.setText(R.id.text_attr_value, NumberFormatUtil.formatThousands(businessData.toLong()))
            }
            is Boolean -> {
                helper?.setText(R.id.text_attr_value, if (businessData) "" else "")
            }
            else -> {
                val value = "${item?.businessData}".trim()
                if (value!="null" && value!="") {
                    helper?.setText(R.id.text_attr_value, value)
                } else {
                    helper?.setText(R.id.text_attr_value, "")
                }
            }
        }
    }

    // 映射数据
    private fun getFormatValueConvert(formatValue: String, realValue: String): String {
        // Maps stored codes to labels using the code_label pairs in formatValue and joins the
        // labels with no separator, dropping codes it does not know. A single value goes through
        // Double first, so "2.0" matches code "2" and a non-numeric single value throws.
        // Comma-separated values are used as they are. Example: formatValue "1_A,2_B" with
        // realValue "1,2" gives "AB".
        if (realValue == "" || realValue == "null")
            return ""
        val realValues = if (realValue.contains(",")) realValue.split(',') else arrayListOf(realValue.toDouble().toInt().toString())
        val formatValues = formatValue.split(',')
        val map = HashMap<String, String>()
        formatValues.forEach { tmp ->
            val split = tmp.split('_')
            map[split[0]] = split[1]
        }
        val result = ArrayList<String>()
        realValues.forEach {
            map[it]?.let { neededName ->
                result.add(neededName)
            }
        }
        return result.joinToString("")
    }

    /**
     * Drops a zero fraction so whole Doubles read like integers: 5.0 gives "5" and 5.5 stays
     * "5.5". Other types use toString(), and null gives an empty result.
     */
    private fun doubleOrLongToStr(value: Any?): String {
        if (value == null) {
            return ""
        }

        return if (value is Double) {
            // The round trip through Long only matches for whole values within Long range; 1e20
            // clamps when converted, so it fails this test and prints as "1.0E20".
            if (value.toLong().toDouble() == value) {
                value.toLong().toString()
            } else {
                value.toString()
            }
        } else {
            value.toString()
        }
    }

    /**
     * The host implements this to start an upload for a field; it receives the field, whose
     * attachmentList is already non-null, and the field's adapter position.
     */
    interface ApprovalItemClick {
        fun onClickUpload(bean: ActConfigActinstFormField, position: Int)
    }

}
