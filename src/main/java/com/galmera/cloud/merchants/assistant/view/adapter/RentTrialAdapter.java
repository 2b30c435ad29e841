/*
 * Shows a read-only list of lease periods for a rent trial, with a padded row number, the start
 * and end dates and the rent and property unit prices. setRentDecimal sets both the price format
 * and the digit count given to each NumberTextView, and setRentPropertyFlag decides whether each
 * price is shown, for rows bound after the call. The rent shown comes from rentUnitPriceShow, not
 * rentUnitPrice.
 */
package com.galmera.cloud.merchants.assistant.view.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.td.framework.utils.DateUtils;
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean;
import com.galmera.cloud.merchants.resource.R;
import com.galmera.cloud.merchants.ui.text.NumberTextView;
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper;

import java.text.DecimalFormat;

public class RentTrialAdapter extends BaseQuickAdapter<AssistantLeaseBean, BaseViewHolder> {
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
    private boolean rentalPriceFlag;
    private boolean propertyPriceFlag;
    private int decimal;

    public RentTrialAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * The format comes from GenerallySubLeaseHelper, and the raw count is kept for the price
     * views.
     */
    public void setRentDecimal(int digitsOfDecimal) {
        mDecimalFormat = GenerallySubLeaseHelper.INSTANCE.getJavaEditLeaseDecimalFormat(digitsOfDecimal);
        decimal = digitsOfDecimal;
    }

    public void setRentPropertyFlag(boolean rentalPriceFlag, boolean propertyPriceFlag) {
        this.rentalPriceFlag = rentalPriceFlag;
        this.propertyPriceFlag = propertyPriceFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssistantLeaseBean item) {
        helper.setText(R.id.tv_index,getIndexString(helper))
                .setText(R.id.tv_start_year, DateUtils.getTimeString(item.getPeriodStartDate(), DateUtils.FORMAT_1))
                .setText(R.id.tv_end_year, DateUtils.getTimeString(item.getPeriodEndDate(), DateUtils.FORMAT_1));
        // Both prices share one format, so they show the same number of decimals.
        String rentPrice = mDecimalFormat.format(item.getRentUnitPriceShow());
        String propertyPrice = mDecimalFormat.format(item.getPropertyUnitPrice());
        NumberTextView rentPriceView = helper.getView(R.id.tv_rental_price);
        rentPriceView.setDigitsOfDecimal(decimal);
        rentPriceView.setText(rentPrice);
        NumberTextView propertyPriceView = helper.getView(R.id.tv_property_price);
        propertyPriceView.setDigitsOfDecimal(decimal);
        propertyPriceView.setText(propertyPrice);
        // A layout may lack the wrapper, in which case getView gives null and the visibility is
        // set on the price text view itself.
        View rentPriceLayout = helper.getView(R.id.layout_rental_price);
        // Visibility is set both ways on every bind, so a recycled row follows the current flag.
        int rentPriceVisibility = (rentalPriceFlag) ? View.VISIBLE : View.GONE;
        if (rentPriceLayout != null)
            rentPriceLayout.setVisibility(rentPriceVisibility);
        else helper.getView(R.id.tv_rental_price).setVisibility(rentPriceVisibility);
        View propertyPriceLayout = helper.getView(R.id.layout_property_price);
        int propertyPriceVisibility = (propertyPriceFlag) ? View.VISIBLE : View.GONE;
        if (propertyPriceLayout != null)
            propertyPriceLayout.setVisibility(propertyPriceVisibility);
        else helper.getView(R.id.tv_property_price).setVisibility(propertyPriceVisibility);
        // This second pass repeats the one above when the wrapper exists. The property block
        // follows the property flag alone, as in layouts without the wrapper.
        propertyPriceLayout = helper.getView(R.id.layout_property_price);
        if (propertyPriceLayout != null)
            propertyPriceLayout.setVisibility(propertyPriceVisibility);
    }

    /**
     * Numbers rows from one and pads one-digit values: position 0 gives "01", 9 gives "10" and 99
     * gives "100".
     */
    private String getIndexString(BaseViewHolder holder){
        int index = holder.getAdapterPosition() + 1;
        if (index < 10){
            return "0"+ index;
        }else { return index+"";}
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
