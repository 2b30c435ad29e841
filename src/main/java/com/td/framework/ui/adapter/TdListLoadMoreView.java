/*
 * Footer view for lists. The base LoadMoreView binds the load state through convert and the three
 * view ids below, then this class lays its optional background and texts over the chosen layout.
 */
package com.td.framework.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.td.framework.R;

/**
 * The footer of the lists: loading / failed (tap to retry) / no more, with settable texts,
 * background and layout (which must have the same ids).
 */
public class TdListLoadMoreView extends LoadMoreView {
    private int layoutId = R.layout.td_list_load_more_view;
    /**
     * An Integer, so that null can mean keep the layout's own background.
     */
    private Integer backgroundColor;
    private String loadEndText;
    private String loadFailText;
    private String loadingText;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setListLoadEndText(String text) {
        this.loadEndText = text;
    }

    public void setListLoadFailText(String text) {
        this.loadFailText = text;
    }

    public void setListLoadingText(String text) {
        this.loadingText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base binding runs first, so the settings below are applied on top of it.
        super.convert(holder);
        if (backgroundColor != null) {
            holder.itemView.setBackgroundColor(backgroundColor);
        }
        setText(holder, R.id.tv_load_more_end, loadEndText);
        setText(holder, R.id.tv_load_more_fail, loadFailText);
        setText(holder, R.id.tv_load_more_loading, loadingText);
    }

    private void setText(BaseViewHolder holder, int id, String text) {
        // A text that was never set leaves the layout's text as it is.
        if (text == null) {
            return;
        }
        View view = holder.itemView.findViewById(id);
        // An id that is missing or is not a TextView is skipped.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Any layout given to setLayoutId needs views with these ids.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
