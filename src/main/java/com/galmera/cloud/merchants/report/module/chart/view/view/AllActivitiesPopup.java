/*
 * Shows a bottom-anchored single-choice list of UseTypeDataBean items. The caller constructs it
 * with a position and then calls setData with the items. Tapping a row posts a
 * PopupAllActivitiesEvent carrying that item's id and value plus the construction position, then
 * dismisses. Cancel dismisses without posting anything.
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
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllActivitiesEvent;
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean;
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupAllActivitiesAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AllActivitiesPopup extends BasePopupWindow {
    Context context;
    RecyclerView popRecyclerView;

    /**
     * Copied unchanged into every posted event, so subscribers can match the choice to the value
     * given at construction.
     */
    int mPosition = 0;

    public AllActivitiesPopup(Context context,
                              int position) {
        super(context);
        this.context = context;
        mPosition = position;
        setContentView(R.layout.popup_all_activities);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTouchable(true);
        setOutSideTouchable(true);
        // Looked up after setContentView, so the layout must define popRecyclerView and cancel.
        popRecyclerView = findViewById(R.id.popRecyclerView);
        TextView cancle = findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Each call installs a fresh layout manager and adapter, replacing any list shown before.
     */
    public void setData(List<UseTypeDataBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(linearLayoutManager);
        PopupAllActivitiesAdapter popupAllActivitiesAdapter = new PopupAllActivitiesAdapter(data);
        popRecyclerView.setAdapter(popupAllActivitiesAdapter);
        popupAllActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes straight into the list passed to setData, so that
                // list must stay in step with the adapter.
                EventBus.getDefault().post(new PopupAllActivitiesEvent(data.get(position).getId(), data.get(position).getValue(), mPosition));
                dismiss();
            }
        });
    }
}
