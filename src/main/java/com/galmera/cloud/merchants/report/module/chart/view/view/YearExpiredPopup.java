/*
 * Shows a popup at the bottom of the screen with a list of UseTypeDataBean items, and reports the
 * user's pick through the default EventBus. The constructor inflates the layout, finds the list
 * and wires the cancel button to dismiss. setData must be called afterwards to install the adapter
 * and the tap handling. A tap posts a PopupYearExpiredEvent with the item's id and value and the
 * position given at construction, then closes the popup.
 */
package com.galmera.cloud.merchants.report.module.chart.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadero.module_reports_chart.R;
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupYearExpiredEvent;
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean;
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupAllActivitiesAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class YearExpiredPopup extends BasePopupWindow {

    Context context;

    RecyclerView popRecreationRecyclerView;

    /**
     * Position supplied by the caller and returned unchanged in every event this popup posts.
     */
    int mPosition = 0;

    public YearExpiredPopup(Context context, int position) {
        super(context);

        this.context = context;
        this.mPosition = position;

        setContentView(R.layout.popup_all_activities);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTouchable(true);
        setOutSideTouchable(true);
        popRecreationRecyclerView = findViewById(R.id.popRecyclerView);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call installs a new layout manager and adapter, replacing whatever list was shown
     * before.
     */
    public void setData(List<UseTypeDataBean> listData) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        popRecreationRecyclerView.setLayoutManager(linearLayoutManager);
        PopupAllActivitiesAdapter popupAllActivitiesAdapter = new PopupAllActivitiesAdapter(listData);
        popRecreationRecyclerView.setAdapter(popupAllActivitiesAdapter);

        popupAllActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler's position indexes the same listData the adapter was built from, so
                // the id and value match the tapped row.
                EventBus.getDefault().post(new PopupYearExpiredEvent(listData.get(position).getId(), listData.get(position).getValue(), mPosition));
                dismiss();
            }
        });
    }
}
