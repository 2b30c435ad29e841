/*
 * Shows one editable field per follow-up record and writes every edit straight back into that
 * record's content, so the list itself holds the entered text. Each bind first detaches the
 * watcher left on a recycled field. It then loads the item's content and attaches a fresh watcher,
 * which it stores in the field's tag for the next bind. canEdit is read only while binding, so a
 * change affects rows bound afterwards.
 */
package com.galmera.cloud.merchants.process.module.task.view.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.FollowUpRecord

/**
 * @desc：跟进记录输入项
 */
class FollowUpRecordAdapter : BaseQuickAdapter<FollowUpRecord, BaseViewHolder> {

    var canEdit: Boolean = true
    constructor(datas: MutableList<FollowUpRecord>) : super(R.layout.item_input_follow_up, datas)

    override fun convert(helper: BaseViewHolder?, item: FollowUpRecord?) {
        helper?.apply {
            // Titles are numbered from 1, so position 0 with title "A" gives "1、A". The title is
            // visible only when the list has more than one item and the title is non-empty.
            setText(R.id.mTextTitle, "${adapterPosition + 1}、${item?.title}")
                    .setGone(R.id.mTextTitle, (mData.size != 1) && !TextUtils.isEmpty(item?.title))
            val mInputFollowUpRecord = getView<EditText>(R.id.mInputFollowUpRecord)
            (mInputFollowUpRecord.getTag(R.id.mInputFollowUpRecord) as? TextWatcher)?.let {
                // Removing the old watcher before setting the text stops the new content from
                // being written into the item this recycled row showed before.
                mInputFollowUpRecord.removeTextChangedListener(it)
            }
            mInputFollowUpRecord.text = Editable.Factory.getInstance().newEditable(item?.content)
            mInputFollowUpRecord.isEnabled = canEdit
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    item?.apply {
                        this.content = s.toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
            mInputFollowUpRecord.addTextChangedListener(watcher)
            mInputFollowUpRecord.setTag(R.id.mInputFollowUpRecord, watcher)
            // The divider is visible on every row except the first.
            setGone(R.id.view_line, (adapterPosition != 0))
        }
    }
}
