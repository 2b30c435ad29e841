/*
 * Saves a phone number and a name as a new device contact unless the contacts provider already
 * reports a match. writePhoneToContact queries the phone filter URI for the number and decides
 * from the first row. insertPhone then writes an empty raw contact, followed by a name row and a
 * mobile number row in the data table, both linked to the raw contact's id.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.RawContacts
import android.text.TextUtils
import android.widget.Toast
import com.td.framework.utils.T

/**
 * @describe　　联系人管理
 */
object ContactUtil {

    /**
     * 通过CP获取是否包含电话
     */
    fun writePhoneToContact(context: Context,phone: String,name: String) {
        val uri = Uri.parse("content://com.android.contacts/data/phones/filter/${phone}")
        val resolver = context.contentResolver
        // Only the HAS_PHONE_NUMBER column of matching contacts is read; if the query returns
        // null, contactsNum is null, so nothing is inserted and no toast is shown.
        val cursor = resolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER), null, null, null)
        val contactsNum = cursor?.count

        if (contactsNum != null) {
            // With no matching rows the contact is inserted at once. With matches, only the first
            // row decides: an empty or "0" value still inserts, and any other value shows the
            // already-exists toast.
            if (contactsNum > 0) {
                if (cursor!!.moveToFirst()) {
                    val contactType: String =
                        cursor.getString(0)

                    if (TextUtils.isEmpty(contactType)) {
                        insertPhone(context,name,phone)
                    } else if ("0" == contactType) {
                        insertPhone(context,name,phone)
                    } else {
                        Toast.makeText(
                            context,
                            "该电话号码已存在!",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            } else {
                insertPhone(context,name,phone)
            }
        }
        // Reached on every path; the safe call also covers a null cursor.
        cursor?.close()
    }

    /**
     * 往数据库插入联系人
     */
    private fun insertPhone(context: Context,originalName: String,phone: String) {
        // 姓名
        var saveName = originalName
        // An empty name falls back to the number itself as the given name.
        if (TextUtils.isEmpty(originalName)){
            saveName = phone
        }
        val values = ContentValues()
        // 首先向RawContacts.CONTENT_URI执行一个空值插入，取得_id值
        val rawContactUri = context.contentResolver.insert(
            RawContacts.CONTENT_URI, values
        )
        // The empty-values insert returns the new raw contact's URI, whose trailing id links both
        // data rows. If the provider returns null, neither row is written and no success toast
        // appears.
        if (rawContactUri != null) {
            val rawContactId = ContentUris.parseId(rawContactUri)
            // 清空ContentValues对象,准备第2次插入
            values.clear()
            // 向data表插入用户名数据
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            values.put(StructuredName.GIVEN_NAME, saveName)
            context.contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
            // Cleared so the name columns are not carried into the phone row.
            values.clear()
            // 向data表插入phone号码
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
            values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
            // 设置手机phone为ContactName的personid所标识的联系人的号码
            values.put(Phone.NUMBER, phone)
            values.put(Phone.TYPE, Phone.TYPE_MOBILE)
            // 往data表插入phone数据
            context.contentResolver.insert(ContactsContract.Data.CONTENT_URI, values)
            T.showToast("保存成功")
        }
    }
}
