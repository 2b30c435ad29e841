/*
 * Holds one form field record, which may carry nested child fields in subList and its own
 * attachments, and turns its fieldType string into an integer view type. It implements
 * Serializable and the BaseRecyclerViewAdapterHelper MultiItemEntity interface, so a multi-type
 * list adapter can ask each item for its type through getItemType. fieldType, fieldDefaultValue,
 * attachmentList and customerValue are mutable. getItemType reads fieldType on every call, so
 * changing fieldType changes the type it reports.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * customerValue is the only parameter with a default, the empty string; every other argument must
 * be passed, even if it is null.
 */
data class ActConfigActinstFormField(val businessData : Any?,
                                     val checkRegularExpression : String?,
                                     val configActinstId: Int?,
                                     val createTime: Long?,
                                     val creator: String?,
                                     val detailFieldType: String?,
                                     val fieldCodeType: String?,
                                     var fieldDefaultValue : String?,
                                     val fieldExplain : String?,
                                     val fieldKind:Int?,
                                     val fieldName : String?,
                                     var fieldType : String?,
                                     val fieldValue : String?,
                                     val formatType: String?,
                                     val formatValue: String?,
                                     val id : Int?,
                                     val isDisabled : Int?,
                                     val isFormField : Int?,
                                     val isRequire : String?,
                                     val isUsed : Int?,
                                     val level : Int?,
                                     val modifier : String?,
                                     val orderNo : Int?,
                                     val pid : Int?,
                                     val preCodition : String?,
                                     val subList : ArrayList<ActConfigActinstFormField>?,
                                     var attachmentList : ArrayList<UploadAttachmentBean>?,
                                     var customerValue : String = "",
                                     val updateTime: Long?): Serializable,MultiItemEntity {
    // Each constant is a distinct item-type code from 8193 to 8205, and getItemType returns one of
    // them.
    companion object{
        const val TEXT = 8193
        const val EMPTY = 8194
        const val INPUT_TYPE = 8195
        const val COMMIT = 8196
        const val RADIO_BUTTON = 8197
        const val DOWNLOAD = 8198
        const val IMG_LIST = 8199
        const val SUB_TITLE = 8200
        const val UPLOAD_ATTACHMENT = 8201
        const val DATE = 8202
        const val EDIT_TEXT = 8203
        const val SELECT = 8204
        const val TEXT_TABLE = 8205
    }

    // Returns TEXT both for a null fieldType and for any string the mapping does not list.
    override fun getItemType(): Int {
        fieldType?.let {
            // Matching is exact and case-sensitive: "imgList" and "img_list" both give IMG_LIST,
            // "textarea" and "text" both give TEXT, "" gives EMPTY, and "Text" falls to else and
            // gives TEXT.
            return when(it){
                "textarea" -> TEXT
                "data_upload" -> UPLOAD_ATTACHMENT
                "edit_text" -> EDIT_TEXT
                "text" -> TEXT
                "input_date" -> DATE
                "subtitle" -> SUB_TITLE
                "select" -> SELECT
                "text_table" -> TEXT_TABLE
                "imgList" -> IMG_LIST
                "img_list" -> IMG_LIST
                "input_text" -> INPUT_TYPE
                "down_load" -> DOWNLOAD
                "input_radio" -> RADIO_BUTTON
                "commit" -> COMMIT
                "" -> EMPTY
                else -> TEXT
            }
        }
        // Reached only when fieldType is null, so null yields TEXT while an empty string yields
        // EMPTY.
        return TEXT
    }
}
