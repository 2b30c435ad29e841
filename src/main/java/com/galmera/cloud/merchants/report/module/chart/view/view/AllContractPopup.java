/*
 * Shows a bottom-anchored single-choice list of plain strings. setData fills the list after
 * construction. Tapping a row posts a PopupAllContractEvent with the chosen string and the
 * position given to the constructor, then dismisses. Cancel dismisses without posting.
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
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupAllContractEvent;
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupSelectAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AllContractPopup extends BasePopupWindow {
    Context context;
    RecyclerView popRecyclerView;

    /**
     * Echoed back in each PopupAllContractEvent so subscribers can match it to the value passed
     * in.
     */
    int mPosition = 0;

    public AllContractPopup(Context context, int position) {
        super(context);
        this.context = context;
        mPosition = position;
        setContentView(R.layout.popup_select);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTouchable(true);
        setOutSideTouchable(true);
        // Found after setContentView, so popup_select must contain popRecyclerView and cancel.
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
     * Each call builds a new adapter over this list; the click listener captures the same list to
     * read the tapped string.
     */
    public void setData(ArrayList<String> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(linearLayoutManager);
        PopupSelectAdapter popupSelectAdapter = new PopupSelectAdapter(data);
        popRecyclerView.setAdapter(popupSelectAdapter);
        popupSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used as the list index, so the event carries exactly the
                // string shown in the tapped row.
                EventBus.getDefault().post(new PopupAllContractEvent(data.get(position), mPosition));
                dismiss();
            }
        });
    }
}
