/*
 * Opens a Flutter page by starting YDFlutterActivity on the cached engine NATIVE_MIDDLEWARE,
 * passing the route as the "path" extra and the params as a JSON "params" extra. Any exception is
 * logged, not thrown.
 */
package com.galmera.cloud.merchants.provider.flutter

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson

object FlutterPageRouter {

    private val gson by lazy { Gson() }

    fun openFlutterPage(context: Context, url: String, params: Map<String, Any> = HashMap()) {
        try {
            val intent =
                YDFlutterActivity.withCachedEngine(NATIVE_MIDDLEWARE)
                        .build(context)
            intent.putExtra("path", url)
            // An empty map adds no "params" extra at all, so the page gets only "path".
            if (!params.isNullOrEmpty()) {
                intent.putExtra("params", gson.toJson(params))
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("FlutterPageRouter", "flutter 跳转异常:${e.message} |  url:$url  |  params:$params")
        }
    }

}
