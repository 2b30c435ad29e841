/*
 * Binds each AssistantLeaseBean to an editable sub-lease row showing the period dates, a rent
 * price and a property price at a configurable number of decimals. The setters fix the decimal
 * count and the two visibility flags for rows bound afterwards. Each bind hands the holder the
 * bean, the shared end time and whether the row is last, and only the last row shows the edit
 * control.
 */
package com.galmera.cloud.merchants.assistant.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.utils.DateUtils;
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController;
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean;
import com.galmera.cloud.merchants.resource.R;

import java.text.DecimalFormat;

@Deprecated
public class EditSubLeaseAdapter extends BaseQuickAdapter<AssistantLeaseBean, EditSubLeaseViewHolder> {
    private Context context;

    private final Long endTime;
    private int rentDecimal;
    /**
     * Used until setRentDecimal is called; with this pattern 0.5 formats as ".50" and 12 as
     * "12.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
    private boolean rentalPriceFlag;
    private boolean propertyPriceFlag;

    public EditSubLeaseAdapter(Context context, @LayoutRes int layoutResId, long endTime) {
        super(layoutResId);
        this.context = context;
        this.endTime = endTime;
    }

    /**
     * Picks the price pattern from the decimal count: 0 gives no decimals, 1 to 4 give that many,
     * and any other value, negatives included, gives five. For example 2 turns 3.5 into "3.50",
     * while 0 rounds it half-even to "4".
     */
    public void setRentDecimal(int digitsOfDecimal) {
        rentDecimal = digitsOfDecimal;
        if (digitsOfDecimal != 0) {
            switch (digitsOfDecimal) {
                case 1:
                    mDecimalFormat = new DecimalFormat("##0.0");
                    break;
                case 2:
                    mDecimalFormat = new DecimalFormat("##0.00");
                    break;
                case 3:
                    mDecimalFormat = new DecimalFormat("##0.000");
                    break;
                case 4:
                    mDecimalFormat = new DecimalFormat("##0.0000");
                    break;
                default:
                    mDecimalFormat = new DecimalFormat("##0.00000");
                    break;
            }
        } else {
            mDecimalFormat = new DecimalFormat("##0");
        }
    }

    public void setRentPropertyFlag(boolean rentalPriceFlag, boolean propertyPriceFlag) {
        this.rentalPriceFlag = rentalPriceFlag;
        this.propertyPriceFlag = propertyPriceFlag;
    }

    @Override
    protected EditSubLeaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        EditSubLeaseViewHolder edsh = super.onCreateDefViewHolder(parent, viewType);
        edsh.initEvent();
        return edsh;
    }

    @Override
    protected void convert(EditSubLeaseViewHolder helper, AssistantLeaseBean item) {
        helper.onBinding(item);
        helper.setEndTime(endTime);
        // True only for the final position, e.g. position 4 of a 5-item list.
        helper.setEnd((helper.getAdapterPosition() == getData().size() - 1));
        helper.getAdapterPosition();
        TextView mStartDate = helper.getView(R.id.tv_start_date);
        TextView mEndDate = helper.getView(R.id.tv_end_date);

        AssistantItemController rentItem = helper.getView(R.id.rent_item);
        AssistantItemController propertyItem = helper.getView(R.id.property_item);

        if (!rentalPriceFlag)
            rentItem.setVisibility(View.GONE);
        if (!propertyPriceFlag)
            propertyItem.setVisibility(View.GONE);

        mStartDate.setText(DateUtils.getTimeString(item.getPeriodStartDate(), DateUtils.FORMAT_1));
        mEndDate.setText(DateUtils.getTimeString(item.getPeriodEndDate(), DateUtils.FORMAT_1));
        if (helper.isEnd()) {
            helper.setVisible(R.id.tv_edit,true);
        } else {
            helper.setVisible(R.id.tv_edit,false);
        }
        // Both price inputs get the same limit, rentDecimal + 1 (3 for two decimals), and both
        // values go through the same format.
        rentItem.setDecimalLimited(rentDecimal + 1);
        rentItem.setContentText(mDecimalFormat.format(item.getRentUnitPriceShow()));
        propertyItem.setDecimalLimited(rentDecimal + 1);
        propertyItem.setContentText(mDecimalFormat.format(item.getPropertyUnitPrice()));
    }
}
