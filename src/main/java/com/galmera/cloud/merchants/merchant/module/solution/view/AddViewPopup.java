/*
 * Shows a bottom-centered popup listing ChooseBean options as toggleable rows. setData installs
 * the list and an adapter, and tapping a row flips that item's selected flag in place. Confirm
 * posts a PopupAddViewEvent on the default EventBus carrying the same list, the target input view
 * and the FieldsByCustomerBean, then dismisses. Cancel only dismisses, but any toggles already
 * made stay on the shared items. Confirm sends mData as it stands, so setData should be called
 * before the popup is used.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmera.cloud.merchants.entity.bean.ChooseBean;
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean;
import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.merchant.entity.bean.PopupAddViewEvent;
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AddViewPopup extends BasePopupWindow {

    Context context;
    List<ChooseBean> mData;
    YDInputEditTextView mEditTextView;
    RecyclerView popRecyclerView;
    FieldsByCustomerBean bean;

    public AddViewPopup(Context context, YDInputEditTextView mEditTextView,FieldsByCustomerBean bean) {
        super(context);

        this.context = context;
        this.mEditTextView = mEditTextView;
        this.bean = bean;

        setContentView(R.layout.popup_add_view);
        setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        setTouchable(true);
        setOutSideTouchable(true);

        popRecyclerView = findViewById(R.id.popRecyclerView);

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers receive the same list object whose items were toggled, not a copy.
                EventBus.getDefault().post(new PopupAddViewEvent(mData,mEditTextView,bean));
                dismiss();
            }
        });
    }

    /**
     * Each call creates a new layout manager and adapter for the given list.
     */
    public void setData(List<ChooseBean> data) {
        this.mData = data;

        LinearLayoutManager manager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(manager);

        PopupAddViewAdapter popupAddViewAdapter = new PopupAddViewAdapter(mData);
        popRecyclerView.setAdapter(popupAddViewAdapter);

        popupAddViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local bean shadows the bean field. Toggling mutates the item inside mData,
                // so the confirm event reflects it.
                ChooseBean bean = mData.get(position);
                bean.setSelect(!bean.isSelect());
                // Refreshes every row, so each row's selected state is redrawn after the toggle.
                popupAddViewAdapter.notifyDataSetChanged();
            }
        });

    }
}
