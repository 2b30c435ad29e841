/*
 * Shows the same bottom multi-select project list as AllProjectsPopup and reuses its layout, but
 * it toggles each bean's clientIndustrySelect flag instead of its select flag. Row taps flip that
 * flag and redraw the list in place. Confirm posts a PopupClientIndustryAllProjectEvent with the
 * whole list and the construction position, then dismisses. Cancel only dismisses. Because both
 * popups can hold the same beans, each keeps its own flag, so selections in one do not show as
 * selections in the other.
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
import com.galmera.cloud.merchants.report.module.chart.entity.param.PopupClientIndustryAllProjectEvent;
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean;
import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupClientIndustryAllProjectAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ClientIndustryAllProjectsPopup extends BasePopupWindow {
    Context context;
    RecyclerView popRecyclerView;

    /**
     * Returned unchanged in the confirm event so subscribers can match it to the value given at
     * construction.
     */
    int mPosition = 0;

    public ClientIndustryAllProjectsPopup(Context context,
                            int position) {
        super(context);
        this.context = context;
        mPosition = position;
        // Reuses popup_all_project, so the layout needs popRecyclerView, cancel and confirm views.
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
                // Sends every bean; subscribers must filter on isClientIndustrySelect to find the
                // chosen projects.
                EventBus.getDefault().post(new PopupClientIndustryAllProjectEvent(mData, mPosition));
                dismiss();
            }
        });
    }

    /**
     * Refers to the caller's list itself, so flag changes made here are visible to the caller
     * before any confirm.
     */
    List<ProjectCityBean> mData;

    public void setData(List<ProjectCityBean> data) {
        mData = data;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(linearLayoutManager);
        PopupClientIndustryAllProjectAdapter popupAllProjectAdapter = new PopupClientIndustryAllProjectAdapter(mData);
        popRecyclerView.setAdapter(popupAllProjectAdapter);
        popupAllProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectCityBean b = mData.get(position);
                // Only the client-industry flag changes, so a bean's isSelect value used by the
                // other project popup is left as it was.
                b.setClientIndustrySelect(!b.isClientIndustrySelect());
                popupAllProjectAdapter.notifyDataSetChanged();
            }
        });
    }
}
