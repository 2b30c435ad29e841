/*
 * Shows a bottom sheet for picking a place in three steps, with a tab strip labeled 省, 市, 区 over a
 * container holding a CountryFragment, ProvinceFragment or CityFragment. The child fragments
 * report each pick as a sticky EventBus event. A CountryEvent or ProvinceEvent stores the name,
 * writes it into its tab and moves to the next step. A CityEvent or RegionEvent ends the flow: it
 * joins the stored names with hyphens, hands the text to the ViewListener and dismisses. Step
 * fragments are cached per position and switched by hide and show; build the dialog with create,
 * chain the setters, then call show().
 */
package com.galmera.cloud.merchants.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmera.cloud.merchants.entity.bean.CityEvent;
import com.galmera.cloud.merchants.entity.bean.CountryEvent;
import com.galmera.cloud.merchants.entity.bean.ProvinceEvent;
import com.galmera.cloud.merchants.entity.bean.RegionEvent;
import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.CityFragment;
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.CountryFragment;
import com.galmera.cloud.merchants.merchant.module.clue.view.fragment.ProvinceFragment;
import com.galmera.cloud.merchants.provider.ui.BaseBottomDialog;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private TopBarIndicator tbIndustry;
    private ViewListener mViewListener;
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";
    private static final String KEY_DIM = "bottom_dim";
    private static final String KEY_HEIGHT = "bottom_height";
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    /**
     * This is the host manager used by show(); it is set by create or setFragmentManager and must
     * be non-null before show() is called.
     */
    private FragmentManager mFragmentManager;
    /**
     * Child fragment currently visible in fl_content; it is hidden when another step is shown.
     */
    private Fragment showFragment;

    /**
     * Initial tab labels; updateTitle replaces a label with the chosen name.
     */
    private String[] titles = {"省", "市", "区"};
    String country = "";
    String province = "";
    String city = "";
    /**
     * Step fragments keyed by positions 0 to 2. Its size is the number of steps opened so far,
     * which gates tab taps.
     */
    private SparseArray<Fragment> mCaches = new SparseArray<>();

    public interface ViewListener {
        void getString(String string);
    }

    public static CountryBottomDialog create(FragmentManager fm) {
        CountryBottomDialog dialog = new CountryBottomDialog();
        dialog.setFragmentManager(fm);
        return dialog;
    }

    private int mLayoutRes;
    /**
     * These initializers call the base-class getters through super, so the defaults come from
     * BaseBottomDialog and not from the overrides below, which return these fields.
     */
    private float mDimAmount = super.getDimAmount();
    private int mHeight = super.getHeight();
    private boolean mIsCancelOutside = super.getCancelOutside();
    private String mTag = super.getFragmentTag();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values saved in onSaveInstanceState; mTag is not part of that bundle and
        // keeps its default.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindView(View v) {
        tbIndustry = v.findViewById(R.id.tbIndustry);
        tbIndustry.setDefaultData(Arrays.asList(titles));
        tbIndustry.setSelectedListener(new TopBarIndicator.OnSelectedListener() {
            @Override
            public void onSelected(int currentPosition) {
                // Only steps already opened can be selected. After a country is picked the cache
                // holds positions 0 and 1, so its size is 2 and a tap on tab 2 is ignored.
                if (currentPosition < mCaches.size()) {
                    tbIndustry.updateSelectPosition(currentPosition);
                    onItemClick(currentPosition);
                }
            }
        });
        // Each bind starts from an empty cache and shows the country step.
        mCaches.clear();
        onItemClick(0);
        // Handlers are sticky, so a selection event posted before registering is delivered right
        // away; it registers only after the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void CountryEvent(CountryEvent countryEvent) {
        // A new country clears the province name, so the joined text does not include a province
        // picked earlier.
        country = countryEvent.getBean().getAreaName();
        province = "";
        // Writes the country into tab 0, selects tab 1, then shows the province step.
        updateTitle(country, 0);
        onItemClick(1);
        // The sticky copy is removed after handling so that the next registration, such as a later
        // opening of this dialog, does not replay it; the other handlers do the same.
        CountryEvent bean = EventBus.getDefault().getStickyEvent(CountryEvent.class);
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);//移除
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void provinceEvent(ProvinceEvent provinceEvent) {
        province = provinceEvent.getBean().getAreaName();
        updateTitle(province, 1);
        onItemClick(2);
        ProvinceEvent bean = EventBus.getDefault().getStickyEvent(ProvinceEvent.class);
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);//移除
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void cityEvent(CityEvent cityEvent) {
        city = cityEvent.getBean().getAreaName();
        // The city is stored before whenDialogDismiss so that it is part of the joined text.
        whenDialogDismiss();
        CityEvent bean = EventBus.getDefault().getStickyEvent(CityEvent.class);
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);//移除
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void regionEvent(RegionEvent regionEvent) {
        // Finishes with whatever country, province and city are already stored; the RegionEvent
        // content itself is not read.
        whenDialogDismiss();
        RegionEvent bean = EventBus.getDefault().getStickyEvent(RegionEvent.class);
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);//移除
        }
    }

    private void whenDialogDismiss() {
        String string = getCountryString();
        if (mViewListener != null) {
            mViewListener.getString(string);
        }
        dismiss();
    }

    /**
     * Joins the non-empty parts with hyphens: country X, province Y and city Z give X-Y-Z, and
     * with an empty province the result is X-Z.
     */
    private String getCountryString() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            builder.append(country);
        }
        if (!TextUtils.isEmpty(province)) {
            builder.append("-");
            builder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append("-");
            builder.append(city);
        }
        return builder.toString();
    }

    private void updateTitle(String str, int currentPosition) {
        // Labels tab currentPosition with the name and moves the selection to the following tab.
        tbIndustry.updateData(currentPosition, str);
        tbIndustry.updateSelectPosition(currentPosition + 1);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pop_country_province_city_region;
    }

    public CountryBottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public CountryBottomDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;
        return this;
    }

    public CountryBottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.mLayoutRes = layoutRes;
        return this;
    }

    public CountryBottomDialog setCancelOutside(boolean cancelOutside) {
        this.mIsCancelOutside = cancelOutside;
        return this;
    }

    public CountryBottomDialog setTag(String tag) {
        this.mTag = tag;
        return this;
    }

    public CountryBottomDialog setDimAmount(float dimAmount) {
        this.mDimAmount = dimAmount;
        return this;
    }

    public CountryBottomDialog setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public BaseBottomDialog show() {
        // Shows the dialog through the manager set by create or setFragmentManager and returns
        // this dialog.
        show(mFragmentManager);
        return this;
    }

    private void onItemClick(int position) {
        Fragment fragment = getFragment(position);
        fragmentManager(R.id.fl_content, fragment, position + "");
    }

    /**
     * Returns the cached fragment for a step or creates it; only positions 0, 1 and 2 map to a
     * fragment type.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = mCaches.get(position);
        if (null != fragment) {
            Log.e(getClass().getSimpleName(), "取到了fragment缓存");
            return fragment;
        }

        switch (position) {
            case 0:
                fragment = new CountryFragment();
                break;
            case 1:
                fragment = new ProvinceFragment();
                break;
            case 2:
                fragment = new CityFragment();
                break;
        }
        mCaches.put(position, fragment);
        Log.e(getClass().getSimpleName(), "保存了fragment缓存");
        return fragment;
    }

    /**
     * Adds the target under its tag only if it is neither added nor found by that tag; otherwise
     * the existing instance is shown. The previously shown fragment is hidden in the same
     * transaction.
     */
    public void fragmentManager(int id, Fragment targetFragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!targetFragment.isAdded() && getChildFragmentManager().findFragmentByTag(tag) == null) {
            if (showFragment != null) {
                transaction.hide(showFragment).add(id, targetFragment, tag);
            } else {
                transaction.add(id, targetFragment, tag);
            }
        } else {
            if (showFragment != null) {
                transaction.hide(showFragment).show(targetFragment);
            } else {
                transaction.show(targetFragment);
            }
        }
        showFragment = targetFragment;
        transaction.commitAllowingStateLoss();
        // Running pending transactions at once keeps isAdded and findFragmentByTag current for the
        // next switch, so a quick second step change does not add the same fragment twice.
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters to match the registration in bindView, so sticky events stop reaching a
        // dialog whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
