/*
 * Lazily builds one Retrofit for KeyConstant.REQUEST_URL through BaseApi, and creates the
 * FileServices proxy from it on first access.
 */
package com.galmera.cloud.merchants.provider.biz.file

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant

object ApiFile {

    private val retrofit by lazy { BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL) }

    val fileServices: FileServices by lazy { retrofit.create(FileServices::class.java) }
}
