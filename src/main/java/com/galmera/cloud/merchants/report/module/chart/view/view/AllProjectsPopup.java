/*
 * Shows a bottom-anchored multi-select list of ProjectCityBean items. Tapping a row flips that
 * bean's select flag and redraws the list without closing. Confirm posts a PopupAllProjectEvent
 * with the whole list and the construction position, then dismisses. Cancel dismisses and posts
 * nothing, though any flags already toggled stay changed on the beans.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadero.module_reports_chart.R;
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllProjectEvent;
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean;
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupAllProjectAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AllProjectsPopup extends BasePopupWindow {
    Context context;
    RecyclerView popRecyclerView;

    /**
     * Passed back unchanged in the confirm event.
     */
    int mPosition = 0;

    public AllProjectsPopup(Context context,
                            int position) {
        super(context);
        this.context = context;
        mPosition = position;
        setContentView(R.layout.popup_all_project);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTouchable(true);
        setOutSideTouchable(true);
        popRecyclerView = findViewById(R.id.popRecyclerView);
        TextView cancle = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the entire list, both selected and unselected, so subscribers must read
                // each bean's isSelect flag to find the choices.
                EventBus.getDefault().post(new PopupAllProjectEvent(mData, mPosition));
                dismiss();
            }
        });
    }

    /**
     * Holds the caller's own list, not a copy, so toggling a row changes the caller's beans
     * directly.
     */
    List<ProjectCityBean> mData;

    public void setData(List<ProjectCityBean> data) {
        mData = data;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(linearLayoutManager);
        PopupAllProjectAdapter popupAllProjectAdapter = new PopupAllProjectAdapter(mData);
        popRecyclerView.setAdapter(popupAllProjectAdapter);
        popupAllProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the flag in place; tapping the same row twice returns it to its starting
                // state.
                ProjectCityBean b = mData.get(position);
                b.setSelect(!b.isSelect());
                // Redraws every row so the adapter reflects the flipped flag.
                popupAllProjectAdapter.notifyDataSetChanged();
            }
        });
    }
}
