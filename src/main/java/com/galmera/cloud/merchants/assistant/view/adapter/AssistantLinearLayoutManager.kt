package com.galmera.cloud.merchants.assistant.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list laid out inside the trial's scrolling page: it does not scroll by itself, so the
 * outer page scrolls and every row is measured.
 */
class AssistantLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun canScrollVertically(): Boolean = false
}
