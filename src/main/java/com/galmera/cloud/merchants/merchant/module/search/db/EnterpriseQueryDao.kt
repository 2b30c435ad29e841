/*
 * Keeps two local history lists, recently viewed enterprises and search keywords, in the
 * yd_enterprise_history_look and yd_enterprise_history_search tables. Each save deduplicates by
 * the bean's tag against the name column: a new tag inserts a row, while a repeated one only
 * refreshes that row's create_time, which moves it to the top of the newest-first limit queries.
 * Every public method is @Synchronized on the single object, so they run one at a time; the
 * private lookups are unsynchronized but are called only from saveLook and saveSearchRecord.
 */
package com.galmera.cloud.merchants.merchant.module.search.db

import android.database.DatabaseUtils
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistoryLookBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseHistorySearchBean
import com.galmera.cloud.merchants.global.db.AuthDbHelper

object EnterpriseQueryDao {

    /**
     * 保存最近浏览
     */
    @Synchronized
    fun saveLook(bean: EnterpriseHistoryLookBean): Boolean {
        // Any Throwable in this block is printed and turned into a false result instead of
        // propagating.
        return try {
            val db = AuthDbHelper.getDb()
            // If the table does not exist yet there is nothing to deduplicate against, so the bean
            // is saved as is.
            if (db.getTable(EnterpriseHistoryLookBean::class.java).tableIsExist()) {
                val looking = queryLookByName(bean.tag)
                if (looking == null) {
                    db.save(bean)
                } else {
                    looking.createTime = System.currentTimeMillis()
                    db.execNonQuery("update yd_enterprise_history_look set create_time = ${looking.createTime} where id = ${looking.id}")
                }
            } else {
                db.save(bean)
            }
            db.close()
            true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    /**
     * Escapes the name as a quoted SQL literal; a null name becomes the text null through toString
     * and is matched as such. Only the first matching row is read, filling just id and tag, and
     * null is returned when none matches; the database is left open for the caller to close.
     */
    private fun queryLookByName(name: String?): EnterpriseHistoryLookBean? {
        val db = AuthDbHelper.getDb()
        val cursor = db.execQuery("select * from yd_enterprise_history_look where name = ${DatabaseUtils.sqlEscapeString(name.toString())}")
        var bean: EnterpriseHistoryLookBean? = null
        while (cursor.moveToNext()) {
            bean = EnterpriseHistoryLookBean().apply {
                id = cursor.getInt(cursor.getColumnIndex("id"))
                tag = cursor.getString(cursor.getColumnIndex("name"))
            }
            break
        }
        cursor.close()
        return bean
    }

    /**
     * 查询最近浏览
     * @param limit 读取数量
     */
    @Synchronized
    fun queryLooksLimit(limit: Int): ArrayList<EnterpriseHistoryLookBean> {
        // Rows come newest create_time first, with limit put straight into the SQL; in SQLite a
        // negative limit means no upper bound. The list is empty when the table does not exist.
        val beans = ArrayList<EnterpriseHistoryLookBean>()
        val db = AuthDbHelper.getDb()
        if (db.getTable(EnterpriseHistoryLookBean::class.java).tableIsExist()) {
            val cursor = db.execQuery(
                "select id, name, enterprise_id, create_time " +
                        "from yd_enterprise_history_look order by create_time desc limit $limit"
            )
            while (cursor.moveToNext()) {
                val bean = EnterpriseHistoryLookBean().apply {
                    id = cursor.getInt(cursor.getColumnIndex("id"))
                    enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"))
                    createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                    tag = cursor.getString(cursor.getColumnIndex("name"))
                }
                beans.add(bean)
            }
            cursor.close()
            db.close()
        }
        return beans
    }

    /**
     * Returns Pair(look count, search count), with 0 for a table that does not exist yet; e.g.
     * three viewed enterprises and no search table give Pair(3, 0). count(*) always yields one
     * row, so moveToNext succeeds whenever the table exists.
     */
    @Synchronized
    fun getSizeEnterpriseQuery(): Pair<Int, Int> {
        val db = AuthDbHelper.getDb()
        val lookTabExist = db.getTable(EnterpriseHistoryLookBean::class.java).tableIsExist()
        var lookSize = 0
        if (lookTabExist) {
            val lookSizeCursor =
                db.execQuery("select count(*) as count from yd_enterprise_history_look")
            if (lookSizeCursor.moveToNext())
                lookSize = lookSizeCursor.getInt(lookSizeCursor.getColumnIndex("count"))
            lookSizeCursor.close()
        }
        val searchTabExist =
            db.getTable(EnterpriseHistorySearchBean::class.java).tableIsExist()
        var searchSize = 0
        if (searchTabExist) {
            val searchSizeCursor =
                db.execQuery("select count(*) as count from yd_enterprise_history_search")
            if (searchSizeCursor.moveToNext())
                searchSize = searchSizeCursor.getInt(searchSizeCursor.getColumnIndex("count"))
            searchSizeCursor.close()
        }
        db.close()
        return Pair(lookSize, searchSize)
    }

    /**
     * Deletes every viewed-enterprise row but keeps the table; there is no try block, so a failure
     * reaches the caller.
     */
    @Synchronized
    fun clearAllLooks() {
        val db = AuthDbHelper.getDb()
        db.execNonQuery("delete from yd_enterprise_history_look")
        db.close()
    }

    /**
     * Mirrors saveLook against the search table: new tags insert, repeated tags only get a fresh
     * create_time, and any Throwable yields false.
     */
    @Synchronized
    fun saveSearchRecord(bean: EnterpriseHistorySearchBean): Boolean {
        return try {
            val db = AuthDbHelper.getDb()
            if (db.getTable(EnterpriseHistorySearchBean::class.java).tableIsExist()) {
                val looking = querySearchRecordByName(bean.tag)
                if (looking == null) {
                    db.save(bean)
                } else {
                    looking.createTime = System.currentTimeMillis()
                    db.execNonQuery("update yd_enterprise_history_search set create_time = ${looking.createTime} where id = ${looking.id}")
                }
            } else {
                db.save(bean)
            }
            db.close()
            true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            false
        }
    }

    /**
     * Same lookup as queryLookByName against the search table, selecting only id and name.
     */
    private fun querySearchRecordByName(name: String?): EnterpriseHistorySearchBean? {
        val db = AuthDbHelper.getDb()
        val cursor =
            db.execQuery("select id, name from yd_enterprise_history_search where name = ${DatabaseUtils.sqlEscapeString(name.toString())}")
        var bean: EnterpriseHistorySearchBean? = null
        while (cursor.moveToNext()) {
            bean = EnterpriseHistorySearchBean().apply {
                id = cursor.getInt(cursor.getColumnIndex("id"))
                tag = cursor.getString(cursor.getColumnIndex("name"))
            }
            break
        }
        cursor.close()
        return bean
    }

    /**
     * Search history newest first, with the same limit rules as queryLooksLimit; these rows have
     * no enterprise_id to read.
     */
    @Synchronized
    fun querySearchRecordsLimit(limit: Int): ArrayList<EnterpriseHistorySearchBean> {
        val beans = ArrayList<EnterpriseHistorySearchBean>()
        val db = AuthDbHelper.getDb()
        if (db.getTable(EnterpriseHistorySearchBean::class.java).tableIsExist()) {
            val cursor = db.execQuery(
                "select id, name, create_time " +
                        "from yd_enterprise_history_search order by create_time desc limit $limit"
            )
            while (cursor.moveToNext()) {
                val bean = EnterpriseHistorySearchBean().apply {
                    id = cursor.getInt(cursor.getColumnIndex("id"))
                    createTime = cursor.getLong(cursor.getColumnIndex("create_time"))
                    tag = cursor.getString(cursor.getColumnIndex("name"))
                }
                beans.add(bean)
            }
            cursor.close()
            db.close()
        }
        return beans
    }

    /**
     * Deletes every search-history row outside any try block, leaving the table in place.
     */
    @Synchronized
    fun clearAllSearchRecord() {
        val db = AuthDbHelper.getDb()
        db.execNonQuery("delete from yd_enterprise_history_search")
        db.close()
    }
}
