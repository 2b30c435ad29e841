/*
 * Draws item dividers for a project list backed by a BaseQuickAdapter of ProjectsBean. Below each
 * visible row it paints a full-width white band. It draws the inset divider only when that row and
 * the next adapter item share the same index letter and city. This keeps groups visually
 * separated. Data is looked up by adapter position, so the check works on the whole data list
 * rather than only the visible children.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.utils.DensityUtils;
import com.galmera.cloud.merchants.entity.bean.ProjectsBean;
import com.galmera.cloud.merchants.provider.ui.suspension.DividerItemDecoration;

public class DividerSwitchProjectItemDecoration extends DividerItemDecoration {

    private int itemPadding;
    private Paint paint;

    public DividerSwitchProjectItemDecoration(Context context, int orientation) {
        super(context, orientation);
        itemPadding = DensityUtils.dp2px(context, 15);
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The inset is the list padding plus 15dp on each side, matching the constant set in the
        // constructor.
        int left = parent.getPaddingLeft() + itemPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - itemPadding;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // The bounds are set for every row, but the drawable is only drawn when the grouping
            // check passes.
            c.drawRect(0, top, parent.getWidth(), bottom, paint);
            mDivider.setBounds(left, top, right, bottom);

            ProjectsBean data = getDataByView(parent, view); // 当前行的目录头
            ProjectsBean next = getNextDataByView(parent, view); // 下一个行的目录 头
            // For the last item, next is null because its position equals the list size, so no
            // divider is drawn after it.
            if (data != null && next != null && data.getIndexLetter().equals(next.getIndexLetter()) && data.getCity().equals(next.getCity())) {
                // 相邻两行属于同一分组时才绘制分割线
                mDivider.draw(c);
            }
        }
    }

    private ProjectsBean getDataByView(RecyclerView parent, View view) {
        // 获取当前的itemView总的position
        int position = parent.getChildAdapterPosition(view);
        return getDataByPosition(position, parent);
    }

    private ProjectsBean getNextDataByView(RecyclerView parent, View view) {
        // 获取当前的itemView总的position
        int position = parent.getChildAdapterPosition(view) + 1;
        return getDataByPosition(position, parent);
    }

    /**
     * 根据position找到对应的数据
     */
    private ProjectsBean getDataByPosition(int position, RecyclerView parent) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        if (adapter instanceof BaseQuickAdapter){
            // Out-of-range positions return null. For example, with 5 items, position 5 fails
            // here.
            if (position >= 0 && position < adapter.getData().size()) {
                ProjectsBean dataItem = (ProjectsBean) adapter.getData().get(position);
                if (dataItem instanceof ProjectsBean) {
                    return dataItem;
                }
            }
        }
        return null;
    }
}
