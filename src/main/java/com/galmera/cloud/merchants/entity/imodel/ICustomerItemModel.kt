/*
 * Defines key/value rows for customer detail lists. Each row exposes the fields the screens edit
 * and a view type code, which a multi-type adapter uses to pick the row's layout.
 */
package com.galmera.cloud.merchants.entity.imodel

import com.chad.library.adapter.base.entity.MultiItemEntity

interface ICustomerItemModel : MultiItemEntity{
    var keyId : String
    var keyName : String
    var value : String
    var additional : String
    var isEdit : Boolean
    /**
     * The type codes are distinct and run from 10 to 28.
     */
    companion object{
        const val TYPE_VALUE_TEXT = 10
        const val TYPE_KEY_VALUE_TEXT = 11
        const val TYPE_KEY_VALUE_ADDITIONAL_TEXT = 12/*查看-增值信息*/
        const val TYPE_KEY_VALUE_IMAGE = 13
        const val TYPE_KEY_VALUE_BIG_TEXT = 14
        const val TYPE_KEY_IMAGE = 15/*查看-图片*/
        const val TYPE_IMAGE = 16
        const val TYPE_TITLE = 17
        const val TYPE_CONTENT = 18/*编辑和增加-内容自定义值*/
        const val TYPE_EXPAND_TITLE = 19/*查看-路演文档申请表展开*/
        const val TYPE_KNOWLEDGE_TRADEMARK_ITEM = 20/*查看-知识产权商标信息*/
        const val TYPE_SOFT_COPYRIGHT_TITLE = 21/*查看-软件著作权*/
        const val TYPE_SOFT_FINANCING_ITEM = 22/*查看-融资信息子项*/
        const val TYPE_KEY_VALUE_TEXT_MORE = 23/*查看-融资需求展开更多*/
        const val TYPE_NO_DATA = 24/*编辑和增加-暂无内容*/
        const val TYPE_DESC_TITLE = 25/*编辑和增加-同上的标题*/
        const val TYPE_KEY_VALUE_TEXT_TAG = 26
        /**
         * the types of error  View.
         */
        const val TYPE_NO_DATA_V4 = 27/*空数据*/
        const val TYPE_NO_PERMISSIONS_V4 = 28/*无权限*/
    }

    /**
     * Implementations that do not override this render as plain value-text rows.
     */
    override fun getItemType() = ICustomerItemModel.TYPE_VALUE_TEXT
}
