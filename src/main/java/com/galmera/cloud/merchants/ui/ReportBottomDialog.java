/*
 * A bottom dialog for picking a report time range. It either marks "all", drills down through up
 * to four preset levels, or takes a custom start and end. Two child fragments, cached by position,
 * swap into one container. Their choices arrive as SelectedTimeEvent posts on EventBus, and Event
 * stores them in fields shared with the date builders. On confirm, onClick checks the built
 * "start-month-1" strings and passes them, an all flag and a display label to ViewListener before
 * dismissing. Create with create(manager) so that show() has a FragmentManager.
 */
package com.galmera.cloud.merchants.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quadero.module_reports_chart.R;
import com.galmera.cloud.merchants.entity.event.SelectedTimeEvent;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.provider.ui.BaseBottomDialog;
import com.galmera.cloud.merchants.report.module.chart.view.fragment.CustomTimeFragment;
import com.galmera.cloud.merchants.report.module.chart.view.fragment.SelectTimeFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Is registered on EventBus from onCreate until onDestroyView, so Event only receives selections
 * while the view exists.
 */
public class ReportBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_HEIGHT = "bottom_height";
    private static final String KEY_DIM = "bottom_dim";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";

    private FragmentManager mFragmentManager;
    private Fragment showFragment;
    /**
     * Holds child fragments keyed by position: 0 is the preset picker and 1 is the custom picker.
     * getFragment reuses an entry instead of building a new one, and bindView empties it each time
     * the view is bound.
     */
    private SparseArray<Fragment> mCaches = new SparseArray<Fragment>();
    private TextView tv_all;
    private ImageView icon_all;
    private TextView tv_year;
    private TextView tv_half_year;
    private TextView tv_quarter;
    private TextView tv_month;
    private TextView tv_customize;
    private TextView tv_cancel;
    private TextView tv_sure;
    private int mLayoutRes;
    private ViewListener mViewListener;
    /**
     * These initialisers call the base class's getters explicitly through super, so the overrides
     * below, which return these same fields, are bypassed. The setters or the values restored in
     * onCreate then replace these defaults.
     */
    private boolean mIsCancelOutside = super.getCancelOutside();
    private String mTag = super.getFragmentTag();
    private float mDimAmount = super.getDimAmount();
    private int mHeight = super.getHeight();
    /**
     * Chooses which year and month fields the date builders read: false for the preset fields,
     * true for the _custom ones. Only a tv_customize click sets it to true.
     */
    private Boolean isSecondFragment = false;
    /*保持显示的时间string*/
    private String[] selectTimeStrs = new String[]{"", "", "", ""};
    /*用于选择开始结束时间*/
    private String startYear = "";
    private String endYear = "";
    private String startMonth = "";
    private String endMonth = "";
    /*用于选择开始结束自定义时间*/
    private String startYear_custom = "";
    private String endYear_custom = "";
    private String startMonth_custom = "";
    private String endMonth_custom = "";

    /**
     * Stores the manager for later use by show(); the dialog is not displayed until then.
     */
    public static ReportBottomDialog create(FragmentManager manager) {
        ReportBottomDialog dialog = new ReportBottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only layout, height, dim and cancel-outside; mTag and the selection fields
        // start from their defaults again.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
        // Registering here means Event can run as soon as a child fragment posts, which may be
        // before bindView has assigned the views.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every button goes through the delayed-click helper with this class as listener, so all taps
     * end up in onClick.
     */
    @Override
    public void bindView(View v) {

        tv_all = v.findViewById(R.id.tv_all);
        icon_all = v.findViewById(R.id.icon_all);
        tv_year = v.findViewById(R.id.tv_year);
        tv_half_year = v.findViewById(R.id.tv_half_year);
        tv_quarter = v.findViewById(R.id.tv_quarter);
        tv_month = v.findViewById(R.id.tv_month);
        tv_customize = v.findViewById(R.id.tv_customize);
        tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_sure = v.findViewById(R.id.tv_sure);
        GExtend.INSTANCE.setOnDelayClickListener(tv_all, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_year, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_half_year, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_quarter, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_month, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_customize, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_cancel, this);
        GExtend.INSTANCE.setOnDelayClickListener(tv_sure, this);

        /*增加清除缓存机制*/
        mCaches.clear();
        onItemClick(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Event hides deeper levels with INVISIBLE (for example, tv_quarter and tv_month after a
        // first-level pick), and this guard ignores taps on those hidden options.
        if (v.getVisibility() == View.INVISIBLE) return;
        // A disabled tv_all stands for the "all" choice. Any other option re-enables it, and the
        // last line of this method shows icon_all only while it is disabled.
        if (id == R.id.tv_all) {
            tv_all.setEnabled(false);
        } else if (id == R.id.tv_year) {
            // The four preset levels all show fragment 0 and read the non-custom fields. Which
            // level is chosen is decided by the events that fragment posts, not by this click.
            tv_all.setEnabled(true);
            isSecondFragment = false;
            onItemClick(0);
        } else if (id == R.id.tv_half_year) {
            tv_all.setEnabled(true);
            isSecondFragment = false;
            onItemClick(0);
        } else if (id == R.id.tv_quarter) {
            tv_all.setEnabled(true);
            isSecondFragment = false;
            onItemClick(0);
        } else if (id == R.id.tv_month) {
            tv_all.setEnabled(true);
            isSecondFragment = false;
            onItemClick(0);
        } else if (id == R.id.tv_customize) {
            tv_all.setEnabled(true);
            isSecondFragment = true;
            onItemClick(1);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            /*起始查询时间*/
            String startDate = getStartDateStr();
            String endDate = getEndDateStr();
            /*选项组合显示*/
            String showDate = getShowDateStr();
            // Checks run only when a range is needed. In "all" mode the dates, empty or not, go
            // straight to the listener. A missing start with an end present is not stopped here.
            if (tv_all.isEnabled()) {
                if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                    Toast.makeText(getContext(), "请选择时间段", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(endDate)) {
                    Toast.makeText(getContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The builders produce strings such as "Y-M-1" with a single-digit day.
                    // SimpleDateFormat parsing still accepts them, because the digit count in the
                    // pattern does not limit parsing of non-adjacent numeric fields.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    try {
                        // Uses a strict after(), so equal start and end dates pass.
                        if (sdf.parse(startDate).after(sdf.parse(endDate))) {
                            Toast.makeText(getContext(), "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mViewListener != null)
                mViewListener.getString(startDate, endDate, !tv_all.isEnabled(), showDate);
            dismiss();
        }
        icon_all.setVisibility(tv_all.isEnabled() ? View.GONE : View.VISIBLE);
    }

    /*获取结束时间*/
    private String getEndDateStr() {
        StringBuilder date = new StringBuilder();
        if (!isSecondFragment) date.append(endYear);
        else date.append(endYear_custom);

        if (!isSecondFragment) {
            if (!TextUtils.isEmpty(endMonth)) {
                date.append("-");
                date.append(endMonth);
            }
        } else {
            if (!TextUtils.isEmpty(endMonth_custom)) {
                date.append("-");
                date.append(endMonth_custom);
            }
        }
        if (!TextUtils.isEmpty(date.toString())) {
            date.append("-");
            date.append("1");
        }
        return date.toString();
    }

    /*获取开始时间*/
    private String getStartDateStr() {
        StringBuilder date = new StringBuilder();
        if (!isSecondFragment) date.append(startYear);
        else date.append(startYear_custom);
        if (!isSecondFragment) {
            if (!TextUtils.isEmpty(startMonth)) {
                date.append("-");
                date.append(startMonth);
            }
        } else {
            if (!TextUtils.isEmpty(startMonth_custom)) {
                date.append("-");
                date.append(startMonth_custom);
            }
        }
        if (!TextUtils.isEmpty(date.toString())) {
            date.append("-");
            date.append("1");
        }
        return date.toString();
    }

    /*获取时间显示*/
    private String getShowDateStr() {
        StringBuilder date = new StringBuilder();
        StringBuilder customShow = new StringBuilder();
        List<String> dates = new ArrayList<>();
        if (!isSecondFragment) {
            for (String s : selectTimeStrs) {
                if (!TextUtils.isEmpty(s)) dates.add(s);
            }
            if (dates.size() > 0) {
                for (int i = 0; i < dates.size(); i++) {
                    date.append(dates.get(i));
                    if (i < dates.size() - 1)
                        date.append("-");
                }
            }
            return date.toString();
        } else {
            customShow.append(startYear_custom).append("-").append(startMonth_custom);
            customShow.append(" 至 ").append(endYear_custom).append("-").append(endMonth_custom);
            return customShow.toString();
        }
    }

    /**
     * Delivered on the main thread because it changes views. The index is the level of the pick: 0
     * to 3 walk down the preset levels, and 4 is a custom range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectedTimeEvent timeEvent) {
        tv_all.setEnabled(true);
        icon_all.setVisibility(View.GONE);
        // Choosing at a level reveals the next level's option, hides the levels below it,
        // overwrites its own slot in selectTimeStrs and clears the deeper slots. This keeps the
        // label consistent with the latest pick.
        switch (timeEvent.getIndex()) {
            case 0:
                tv_half_year.setVisibility(View.VISIBLE);
                tv_quarter.setVisibility(View.INVISIBLE);
                tv_month.setVisibility(View.INVISIBLE);
                startYear = timeEvent.getBean().getStartYear();
                endYear = timeEvent.getBean().getEndYear();
                startMonth = timeEvent.getBean().getStartMouth();
                endMonth = timeEvent.getBean().getEndMouth();
                for (int i = 0; i < selectTimeStrs.length; i++) {
                    // Only level 0 sets startYear and endYear. Levels 1 to 3 change only the
                    // months, so the year from level 0 is kept.
                    if (i == 0) selectTimeStrs[i] = timeEvent.getBean().getItemName();
                    else selectTimeStrs[i] = "";
                }

                break;
            case 1:
                tv_quarter.setVisibility(View.VISIBLE);
                tv_month.setVisibility(View.INVISIBLE);
                startMonth = timeEvent.getBean().getStartMouth();
                endMonth = timeEvent.getBean().getEndMouth();
                for (int i = 1; i < selectTimeStrs.length; i++) {
                    if (i == 1) selectTimeStrs[i] = timeEvent.getBean().getItemName();
                    else selectTimeStrs[i] = "";
                }

                break;
            case 2:
                tv_month.setVisibility(View.VISIBLE);
                startMonth = timeEvent.getBean().getStartMouth();
                endMonth = timeEvent.getBean().getEndMouth();
                selectTimeStrs[2] = timeEvent.getBean().getItemName();
                selectTimeStrs[3] = "";

                break;
            // Level 3 is the deepest, so there is no view to reveal and no slot to clear.
            case 3:
                startMonth = timeEvent.getBean().getStartMouth();
                endMonth = timeEvent.getBean().getEndMouth();
                selectTimeStrs[3] = timeEvent.getBean().getItemName();

                break;
            // Fills the custom field set, which the builders use only while isSecondFragment is
            // true. The preset fields are left as they are.
            case 4:
                startYear_custom = timeEvent.getBean().getStartYear();
                endYear_custom = timeEvent.getBean().getEndYear();
                startMonth_custom = timeEvent.getBean().getStartMouth();
                endMonth_custom = timeEvent.getBean().getEndMouth();

                break;
        }
    }


    public ReportBottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public ReportBottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    /**
     * Always returns the report layout resource.
     */
    public int getLayoutRes() {
        return R.layout.report_bottom;
    }

    public ReportBottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public ReportBottomDialog setCancelOutside(boolean cancelOutside) {
        mIsCancelOutside = cancelOutside;
        return this;
    }

    public ReportBottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public ReportBottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public ReportBottomDialog setHeight(int height) {
        mHeight = height;
        return this;
    }


    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    /*弹窗的高度*/
    @Override
    public int getHeight() {
        return mHeight;
    }

    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    public String getFragmentTag() {
        return mTag;
    }

    /**
     * Requires setFragmentManager (or create) first, because show is given whatever manager was
     * stored.
     */
    public BaseBottomDialog show() {
        show(mFragmentManager);
        return this;
    }

    /**
     * The position's decimal string doubles as the fragment tag. This is how fragmentManager finds
     * an instance already held by the child manager.
     */
    private void onItemClick(int position) {
        Fragment fragment = getFragment(position);
        fragmentManager(R.id.fl_content, fragment, position + "");
    }

    /**
     * Receives the start date, the end date, whether "all" was chosen, and the display label, once
     * the user confirms.
     */
    public interface ViewListener {
        void getString(String startdate, String enddate, Boolean isyes, String showDate);
    }

    /**
     * Creates a fragment only for positions 0 and 1. Whatever is made is cached before it is
     * returned, so later calls for the same position reuse it.
     */
    public Fragment getFragment(int position) {
        //得到上次缓存的fragment
        Fragment fragment = mCaches.get(position);
        if (null != fragment) {
            Log.e(getClass().getSimpleName(), "取到了fragment缓存");
            return fragment;
        }
        switch (position) {
            case 0:
                fragment = SelectTimeFragment.Companion.newInstance();
                break;
            case 1:
                fragment = CustomTimeFragment.Companion.newInstance();
                break;
            default:
                break;
        }
        //并缓存到集合中
        mCaches.put(position, fragment);
        Log.e(getClass().getSimpleName(), "保存了fragment缓存");
        return fragment;
    }

    public void fragmentManager(int contentId, Fragment fragment, String tag) {
        //支持嵌套fragment
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // A fragment already registered under this tag, such as one restored after recreation,
        // replaces the cached one, so the container never holds two fragments for one tag.
        Fragment restored = getChildFragmentManager().findFragmentByTag(tag);
        if (restored != null) fragment = restored;
        // Adds the fragment if it is not yet present; otherwise it only shows it. In both cases
        // the previous fragment is hidden rather than removed, so its state and selections survive
        // switching.
        if (!fragment.isAdded() && getChildFragmentManager().findFragmentByTag(tag) == null) {
            //如果要显示的fragment没有被添加过
            if (showFragment != null) {
                //如果当前正在显示的fragment不为空，将当前正在显示的fragment隐藏
                //添加要显示的fragment
                fragmentTransaction.hide(showFragment).add(contentId, fragment, tag);
            } else {
                //当前正在显示的fragment为空（第一次显示），只添加当前要显示的fragment
                fragmentTransaction.add(contentId, fragment, tag);
            }
        } else {
            if (showFragment != null) {
                //正在显示的fragment不为空
                //将正在显示的fragment隐藏，将要显示的fragment显示出来
                fragmentTransaction.hide(showFragment).show(fragment);
            } else {
                //正在显示的fragment为空（第一次显示）
                //将要显示的fragment显示出来
                fragmentTransaction.show(fragment);
            }
        }
        //将正在显示的更新为要显示的
        showFragment = fragment;
        //提交事务
        fragmentTransaction.commitAllowingStateLoss();
        //立即执行已提交的事务
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreate and stops EventBus from delivering to a dialog
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
