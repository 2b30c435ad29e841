// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served on Maven Central): SimpleClickListener,
// a RecyclerView touch listener that turns a tap on a row's child view (registered with
// BaseViewHolder.addOnClickListener) into onItemChildClick, with the data position.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatchTap(ev);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean dispatchTap(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
        if (!(vh instanceof BaseViewHolder)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) vh;
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return false;
        }
        for (Integer id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view != null && view.isShown() && inRange(view, e)) {
                onItemChildClick(adapter, view, position);
                return true;
            }
        }
        // A tap that hits no registered child view is dropped in this stub, while the library's
        // listener reports it through onItemClick and also handles long presses, which this stub
        // ignores.
        return false;
    }

    private static boolean inRange(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
