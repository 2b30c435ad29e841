/*
 * Shows a popup anchored to the bottom of the screen with a list of ChooseBeanVos rows, where each
 * tap flips that row's selected flag in place. Confirm posts a PopupAddEditViewEvent on the
 * default EventBus and then dismisses; cancel only dismisses. The event carries the list given to
 * setData, the edit view and the bean passed to the constructor. mData stays null until setData
 * runs, so confirming before setData posts an event whose list is null.
 */
package com.galmera.cloud.merchants.merchant.module.solution.view.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmera.cloud.merchants.entity.bean.ChooseBeanVos;
import com.galmera.cloud.merchants.entity.bean.FieldsByCustomerBean;
import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.merchant.entity.bean.PopupAddEditViewEvent;
import com.galmera.cloud.merchants.merchant.module.solution.view.PopupAddEditViewAdapter;
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AddEditViewPopup extends BasePopupWindow {
    Context        context;
    RecyclerView   popRecyclerView;
    FieldsByCustomerBean   bean;
    YDInputEditTextView       mEditTextView;
    List<ChooseBeanVos>    mData;
    public AddEditViewPopup(Context context, YDInputEditTextView editTextView, FieldsByCustomerBean bean)
    {
        super(context);
        this.context = context;
        mEditTextView=editTextView;
        this.bean    = bean;
        setContentView(R.layout.popup_add_view);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTouchable(true);
        setOutSideTouchable(true);
        // These lookups search the layout inflated by setContentView, so they must stay after that
        // call or the views are not found.
        popRecyclerView = (RecyclerView) findViewById(R.id.popRecyclerView);
        TextView cancel            = (TextView) findViewById(R.id.cancel);
        TextView confirm           = (TextView) findViewById(R.id.confirm);
        cancel.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list posted here is the same object the item clicks change, so subscribers
                // read the toggled select flags directly. The edit view and bean are passed along
                // unchanged from construction.
                EventBus.getDefault().post(new PopupAddEditViewEvent(mData,mEditTextView,bean));
                dismiss();
            }
        });
    }

    /**
     * 传递数据
     *
     * @param datas
     */
    public void setData(List<ChooseBeanVos> datas)
    {
        mData = datas;
        // Each call creates a new layout manager and adapter and replaces the old ones, so calling
        // setData again fully rebinds the list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        popRecyclerView.setLayoutManager(manager);
        PopupAddEditViewAdapter popupAddEditViewAdapter = new PopupAddEditViewAdapter(mData);
        popRecyclerView.setAdapter(popupAddEditViewAdapter);
        popupAddEditViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // This local bean hides the field of the same name and refers to the tapped list
                // element. Tapping row 2 twice sets its flag to true and then back to false.
                // notifyDataSetChanged redraws every row, not only the tapped one.
                ChooseBeanVos bean = mData.get(position);
                bean.setSelect(!bean.isSelect());
                popupAddEditViewAdapter.notifyDataSetChanged();
            }
        });
    }
}
