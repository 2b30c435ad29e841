package com.galmera.cloud.merchants.provider.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.td.framework.base.view.TDBaseActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * Flutter 页面的宿主：在项目的基础 Activity 上挂 Flutter 引擎（优先用 Application 预热并缓存的引擎），
 * 引擎就绪后交给子类 configureFlutterEngine 注册通道。
 */
open class YDFlutterFragmentActivity : TDBaseActivity() {

    /**
     * 打开使用缓存引擎的 Flutter 页面的 Intent
     */
    open class CachedEngineIntentBuilder(
        private val activityClass: Class<out YDFlutterFragmentActivity>,
        private val cachedEngineId: String
    ) {
        fun build(context: Context): Intent =
            Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
    }

    /** 本页使用的引擎 */
    var flutterEngine: FlutterEngine? = null
        private set

    /** 引擎是否由本页自行创建 */
    private var ownsEngine = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        val cachedEngine = intent.getStringExtra(EXTRA_CACHED_ENGINE_ID)
            ?.let { FlutterEngineCache.getInstance().get(it) }
        ownsEngine = cachedEngine == null
        val engine = cachedEngine ?: FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
    }

    override fun onDestroy() {
        if (ownsEngine) {
            flutterEngine?.destroy()
            flutterEngine = null
        }
        super.onDestroy()
    }

    /**
     * 引擎就绪时调用，子类在这里注册通道
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }

    companion object {
        const val EXTRA_CACHED_ENGINE_ID = "cached_engine_id"
    }
}
