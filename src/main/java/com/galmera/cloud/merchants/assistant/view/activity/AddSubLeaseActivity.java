/*
 * Lets the user add one sub-lease segment to a period and returns it to the caller. It reads an
 * AddSubLeaseDto from the launching intent, shows the period's start and end dates, and prefills
 * the rent and property unit prices. The user may pick a new end date within the period. The
 * single bean `alb` gathers the end date from the picker and, on confirm, the start date and
 * prices. After validation, the bean is sent back with result code 2017.
 */
package com.galmera.cloud.merchants.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.td.framework.base.view.TDBaseActivity;
import com.td.framework.utils.DateUtils;
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController;
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean;
import com.galmera.cloud.merchants.entity.dto.AddSubLeaseDto;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.resource.R;
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 添加分流租信息页面
 * 添加一段
 */
public class AddSubLeaseActivity extends TDBaseActivity {

    /**
     * These four controllers are bound in initView and reused by the click listeners, so they must
     * not be used before initView runs.
     */
    private AssistantItemController mStartLeaseTime;
    private AssistantItemController mEndLeaseTime;
    private AssistantItemController mRentItem;
    private AssistantItemController mPropertyItem;
    private TextView tvDone;
    /**
     * The bean built up across user actions and returned on confirm: its end date is set in
     * initView and by the picker, and the other fields are set only in the done handler.
     */
    private AssistantLeaseBean alb = new AssistantLeaseBean();
    /**
     * The bounds of the period taken from the DTO; the start has no picker, so the returned
     * segment always begins here.
     */
    private long startTime;
    private long endTime;
    private AddSubLeaseDto mAddSubLeaseDto;

    private DecimalFormat mDecimalFormat;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resource_activity_resource_assistant_add_sub_lease);

        // Reads the same "intent_data_key" extra that EditSubLeaseActivity fills; nothing here
        // checks for null, so a launch without it fails on the next line.
        mAddSubLeaseDto = (AddSubLeaseDto) getIntent().getSerializableExtra("intent_data_key");
        startTime = mAddSubLeaseDto.getPeriodStartDate();
        endTime = mAddSubLeaseDto.getPeriodEndDate();
        // One more decimal than the DTO's rent decimal, e.g. rentDecimal 2 gives 3, used for both
        // the formatter and the input limits below.
        final int decimalLimited = mAddSubLeaseDto.getRentDecimal() + 1;
        mDecimalFormat = GenerallySubLeaseHelper.INSTANCE.getJavaEditLeaseDecimalFormat(decimalLimited);

        // initView must run after the DTO and the bounds are read, because it uses them, and
        // before the price items are configured, because it binds them.
        initView();

        mRentItem.setDecimalLimited(decimalLimited);
        mPropertyItem.setDecimalLimited(decimalLimited);
        mRentItem.setContentText(mDecimalFormat.format(mAddSubLeaseDto.getRentUnitPrice()));
        mPropertyItem.setContentText(mDecimalFormat.format(mAddSubLeaseDto.getPropertyUnitPrice()));
    }

    private void initView() {
        mStartLeaseTime = findViewById(R.id.start_lease_time);
        mEndLeaseTime = findViewById(R.id.end_lease_time);
        mRentItem = findViewById(R.id.rent_item);
        mPropertyItem = findViewById(R.id.property_item);
        // When a price flag is false, that row is only hidden; its prefilled text still exists and
        // is still parsed on confirm.
        if (!mAddSubLeaseDto.getRentalPriceFlag()) {
            mRentItem.setVisibility(View.GONE);
        }
        if (!mAddSubLeaseDto.getPropertyPriceFlag()) {
            mPropertyItem.setVisibility(View.GONE);
        }
        tvDone = findViewById(R.id.tv_done);

        mStartLeaseTime.setContentText(DateUtils.getTimeString(Long.valueOf(startTime), DateUtils.FORMAT_1));
        mEndLeaseTime.setContentText(DateUtils.getTimeString(Long.valueOf(endTime), DateUtils.FORMAT_1));
        // Defaults the end date to the period end, so confirming without opening the picker
        // returns a segment covering the whole remaining period.
        alb.setPeriodEndDate(endTime);
        GExtend.INSTANCE.setOnDelayClickListener(mEndLeaseTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current end date and the period bounds to the picker; the callback
                // writes the chosen time in milliseconds into `alb`.
                mEndLeaseTime.showDatePickerDialog(alb.getPeriodEndDate(), startTime, endTime, new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        alb.setPeriodEndDate(aLong);
                        return null;
                    }
                });
            }
        });
        GExtend.INSTANCE.setOnDelayClickListener(tvDone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation looks at the displayed strings, not at the bean.
                if (mRentItem.getContentString().isEmpty()
                        || mPropertyItem.getContentString().isEmpty()
                        || mStartLeaseTime.getContentString().isEmpty()
                        || mEndLeaseTime.getContentString().isEmpty()) {
                    showToast(R.string.resource_add_sub_tips);
                    return;
                }

                // Accepts only startTime <= end <= endTime; equal values pass, so a segment of a
                // single instant at the start or end is allowed.
                if (startTime > alb.getPeriodEndDate()
                        || alb.getPeriodEndDate() > endTime) {
                    showToast(R.string.resource_select_err_tips);
                    return;
                }

                alb.setPeriodStartDate(startTime);
                // The parse assumes the content is numeric text; the rent is stored both as the
                // unit price and as its display value.
                alb.setRentUnitPrice(Double.parseDouble(mRentItem.getContentString()));
                alb.setRentUnitPriceShow(Double.parseDouble(mRentItem.getContentString()));
                alb.setPropertyUnitPrice(Double.parseDouble(mPropertyItem.getContentString()));
                Intent intent = new Intent();
                intent.putExtra("intent_data_key", alb);
                // Code 2017 matches the request code EditSubLeaseActivity uses to start this
                // screen.
                setResult(2017, intent);
                finish();
            }
        });
    }

}
