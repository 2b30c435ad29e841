/*
 * Edits the ordered list of sub-lease segments that must cover a contract period from its start
 * date to its end date. The EditSubLeaseDto from the intent supplies the segments, the period
 * bounds, the price flags and the rent decimal. KEditSubLeaseAdapter shows the segments with a
 * footer "add" row. The footer starts AddSubLeaseActivity with a DTO whose start is the day after
 * the last segment's end, or the period start if there are none. The returned bean is appended,
 * and only the last segment can be removed, so the list grows and shrinks at its tail. Finishing
 * returns the list with code 2017, but only once the footer is hidden, that is once the last
 * segment reaches the end date.
 */
package com.galmera.cloud.merchants.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.base.view.TDBaseActivity;
import com.td.framework.utils.DateUtils;
import com.td.framework.utils.statusbar.StatusBarUtil;
import com.galmera.cloud.merchants.assistant.view.adapter.KEditSubLeaseAdapter;
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean;
import com.galmera.cloud.merchants.entity.dto.AddSubLeaseDto;
import com.galmera.cloud.merchants.entity.dto.EditSubLeaseDto;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.resource.R;
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class EditSubLeaseActivity extends TDBaseActivity {
    /**
     * The segment list from the DTO; add and remove change it in place, and this same object is
     * returned on finish.
     */
    private ArrayList<AssistantLeaseBean> leaseEntities;
    private EditSubLeaseDto mEditSubLeaseDto;
    private long startDate;
    private long endDate;
    /**
     * The default of 2 is always overwritten in onCreate by the DTO's value.
     */
    private int mRentDecimal = 2;
    private boolean rentalPriceFlag;
    private boolean propertyPriceFlag;
    private Toolbar mToolbar;
    private TextView tvFinishEdit;
    private View mFooterView;

    private KEditSubLeaseAdapter mAdapter;

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resource_activity_resource_assistant_edit_sub_lease);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        mEditSubLeaseDto = (EditSubLeaseDto) getIntent().getSerializableExtra("intent_data_key");
        leaseEntities = mEditSubLeaseDto.getMAssistantLeases();
        startDate = mEditSubLeaseDto.getMParam().getStartDate();
        endDate = mEditSubLeaseDto.getMParam().getEndDate();
        rentalPriceFlag = mEditSubLeaseDto.getRentalPriceFlag();
        propertyPriceFlag = mEditSubLeaseDto.getPropertyPriceFlag();
        mRentDecimal = mEditSubLeaseDto.getMParam().getRentDecimal();

        // initView must come first, since the listeners attach to the footer, button, adapter and
        // toolbar that it creates.
        initView();
        initListener();
    }

    private void initListener() {
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSubLeaseDto dto = new AddSubLeaseDto();

                // With existing segments, the new one starts one calendar day after the last end
                // date and carries that segment's prices forward.
                if (leaseEntities.size() > 0) {
                    /*非第一次添加，取最后一段时间*/
                    AssistantLeaseBean bean = leaseEntities.get(leaseEntities.size() - 1);
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(bean.getPeriodEndDate());
                    // Calendar.DATE adds a day and rolls over month and year ends; the time of day
                    // is kept, e.g. a last end at day N 00:00 gives day N+1 00:00.
                    instance.add(Calendar.DATE, 1);

                    dto.setRentUnitPrice(bean.getRentUnitPrice());
                    dto.setPropertyUnitPrice(bean.getPropertyUnitPrice());

                    dto.setPeriodStartDate(instance.getTimeInMillis());
                } else {
                    /*第一次添加,取总的租金价格*/
                    Double rentalPrice = mEditSubLeaseDto.getMParam().getRentalPrice();
                    Double propertyPrice = mEditSubLeaseDto.getMParam().getPropertyPrice();
                    // The first segment takes the overall prices, with 0 when a price is null.
                    dto.setRentUnitPrice(rentalPrice == null ? 0 : rentalPrice.doubleValue());
                    dto.setPropertyUnitPrice(propertyPrice == null ? 0 : propertyPrice.doubleValue());

                    dto.setPeriodStartDate(startDate);
                }
                // Every new segment is capped at the period end date.
                dto.setPeriodEndDate(endDate);
                dto.setRentDecimal(mRentDecimal);
                dto.setPropertyPriceFlag(mEditSubLeaseDto.getPropertyPriceFlag());
                dto.setRentalPriceFlag(mEditSubLeaseDto.getRentalPriceFlag());
                Intent intent = new Intent(getMActivity(), AddSubLeaseActivity.class);
                intent.putExtra("intent_data_key", dto);
                // onActivityResult checks neither this request code nor the result code, only that
                // data is non-null.
                startActivityForResult(intent, 2017);
            }
        });
        GExtend.INSTANCE.setOnDelayClickListener(tvFinishEdit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible footer means the segments stop short of the end date, so leaving is
                // refused until the period is fully covered.
                if (isShowFooterView()) {
                    showToast(R.string.resource_assistant_msg_added_full_sublease);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("intent_data_key", leaseEntities);
                setResult(2017, intent);
                finish();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a click in the last data row acts, so removal always drops the tail and the
                // remaining segments stay in order.
                if (position == (adapter.getData().size() - 1)) {
                    // 删除最后一段时间
                    leaseEntities.remove(position);
                    adapter.notifyDataSetChanged();
                    // Removing the tail makes the last end date earlier, so the footer may
                    // reappear here.
                    setFooterViewVisibilityOrGone();
                }
            }
        });

        mToolbar.setNavigationIcon(R.mipmap.resource_icon_chevron_left_write_16dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });
    }

    private void initView() {
        TextView tvStartDate = findViewById(R.id.tv_start_date);
        TextView tvEndDate = findViewById(R.id.tv_end_date);
        TextView tvLeaseTerm = findViewById(R.id.tv_lease_term);
        mToolbar = findViewById(R.id.toolbar);

        tvStartDate.setText(DateUtils.getTimeString(Long.valueOf(startDate), DateUtils.FORMAT_1));
        tvEndDate.setText(DateUtils.getTimeString(Long.valueOf(endDate), DateUtils.FORMAT_1));
        tvLeaseTerm.setText(GenerallySubLeaseHelper.INSTANCE.getTimeDifference(startDate, endDate, 1));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tvFinishEdit = findViewById(R.id.tv_finish_edit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KEditSubLeaseAdapter(endDate);

        mAdapter.setRentPropertyFlag(rentalPriceFlag, propertyPriceFlag);
        recyclerView.setAdapter(mAdapter);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_add_sub_lease, recyclerView, false);
        mAdapter.setFooterView(mFooterView);
        setFooterViewVisibilityOrGone();
        mAdapter.setRentDecimal(mRentDecimal);
        mAdapter.setNewData(leaseEntities);
    }

    /*判断结束时间是否小于总时间*/
    private boolean isLessThanEndTime(long milliSeconds) {
        // Both times are truncated to whole seconds before comparing, e.g. endDate 12999 and a
        // last end of 12000 both become 12000, so the result is not "less" and the footer hides.
        long mEndDate = endDate - endDate % 1000;
        milliSeconds -= milliSeconds % 1000;
        return milliSeconds < mEndDate;
    }

    private boolean isShowFooterView() {
        /*是否显示footerView*/
        boolean isShowFooterView;
        // An empty list always shows the footer, so a first segment can be added.
        if (leaseEntities.size() > 0) {
            long lastEndDate = leaseEntities.get(leaseEntities.size() - 1).getPeriodEndDate();
            isShowFooterView = isLessThanEndTime(lastEndDate);
        } else {
            isShowFooterView = true;
        }
        return isShowFooterView;
    }

    private void setFooterViewVisibilityOrGone() {
        if (mFooterView != null) {
            boolean isShowFooterView = isShowFooterView();
            mFooterView.setVisibility(isShowFooterView ? View.VISIBLE : View.GONE);

            if (isShowFooterView) {
                // Scrolls to the adapter's last position so the add row is brought into view.
                RecyclerView recyclerView = findViewById(R.id.recyclerView);
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled AddSubLeaseActivity returns no intent, so nothing is appended in that case.
        if (data != null) {
            AssistantLeaseBean serializableExtra = (AssistantLeaseBean) data.getSerializableExtra("intent_data_key");
            // The bean is appended at the tail, which matches the start date that was derived from
            // the previous last segment.
            leaseEntities.add(serializableExtra);
            mAdapter.notifyDataSetChanged();
            setFooterViewVisibilityOrGone();
        }
    }
}
