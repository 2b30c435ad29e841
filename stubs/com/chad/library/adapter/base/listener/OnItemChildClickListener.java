// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served on Maven Central): OnItemChildClickListener,
// added with RecyclerView.addOnItemTouchListener; gets taps on the rows' registered child views.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
