/*
 * Caches the searchable function list in yd_function_search and matches it by keyword.
 * saveFunction replaces the whole stored list, query reads it back filtered, and both are
 * @Synchronized on the object so they never overlap.
 */
package com.galmera.cloud.merchants.merchant.module.search.db

import android.database.DatabaseUtils
import com.galmera.cloud.merchants.global.db.AuthDbHelper
import com.galmera.cloud.merchants.provider.entity.bean.FunctionBean

object FunctionSearchDao {

    /**
     * 保存应用搜索功能列表
     */
    @Synchronized
    fun saveFunction(functions: ArrayList<FunctionBean>): Boolean {
        return try {
            val db = AuthDbHelper.getDb()
            if (db.getTable(FunctionBean::class.java).tableIsExist()) {
                // Dropping the table first makes each save replace the stored list rather than
                // append to it.
                db.dropTable(FunctionBean::class.java)
            }
            db.save(functions)
            db.close()
            true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    /**
     * 查询应用搜索功能列表
     */
    @Synchronized
    fun query(likeName: String): ArrayList<FunctionBean> {
        val db = AuthDbHelper.getDb()
        // Matches likeName anywhere in initials, name and pinyin joined together; quotes are
        // escaped, but % and _ inside likeName still act as wildcards, and a row with any of the
        // three columns null never matches because the joined value is then null.
        val cursor =
            db.execQuery("select auth_code, auth_type, icon, initials, name, pinyin, router from yd_function_search where (initials || name || pinyin) like ${DatabaseUtils.sqlEscapeString("%$likeName%")}")
        val list = ArrayList<FunctionBean>()
        while (cursor.moveToNext()) {
            val bean = FunctionBean().apply {
                authCode = cursor.getString(cursor.getColumnIndex("auth_code"))
                authType = cursor.getString(cursor.getColumnIndex("auth_type"))
                icon = cursor.getString(cursor.getColumnIndex("icon"))
                initials = cursor.getString(cursor.getColumnIndex("initials"))
                name = cursor.getString(cursor.getColumnIndex("name"))
                pinyin = cursor.getString(cursor.getColumnIndex("pinyin"))
                router = cursor.getString(cursor.getColumnIndex("router"))
            }
            list.add(bean)
        }
        cursor.close()
        return list
    }
}
