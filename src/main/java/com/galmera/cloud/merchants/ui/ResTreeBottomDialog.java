/*
 * Hosts a bottom dialog that steps through a four-level tree, levels 0 to 3, using tabs. Each tab
 * is backed by a child fragment shown in R.id.fl_content. bindView wires the tabs, shows level 0
 * and registers for ResTreeEvent. An event at level 0, 1 or 2 reveals the next tab and switches to
 * its fragment, while level 3 passes the bean to the ViewListener and dismisses. getFragment and
 * fragmentManager share mCaches and showFragment, so each level's fragment is reused and only the
 * one shown before is hidden. Display settings come from chained setters and are carried through
 * the saved-state bundle.
 */
package com.galmera.cloud.merchants.ui;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmera.cloud.merchants.entity.bean.ResTreeBean;
import com.galmera.cloud.merchants.entity.bean.ResTreeEvent;
import com.galmera.cloud.merchants.merchant.R;
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.BuildingFloorFragment;
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.BuildingFloorRoomFragment;
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.BuildingFragment;
import com.galmera.cloud.merchants.merchant.module.demand.view.fragment.SubProjectFragment;
import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.provider.ui.BaseBottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @片区
 * @楼栋
 * @楼层
 * @单元
 */
public class ResTreeBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Bundle keys under which onSaveInstanceState stores the four display settings and onCreate
     * reads them back.
     */
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_HEIGHT = "bottom_height";
    private static final String KEY_DIM = "bottom_dim";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";
    /**
     * Child fragments keyed by level 0 to 3. The map is cleared in each bindView and refilled by
     * getFragment, either from the child manager by tag or with a new instance.
     */
    private SparseArray<Fragment> mCaches = new SparseArray<>();
    /**
     * The fragment currently visible in fl_content. It is null until the first fragmentManager
     * call, which also hides every other child fragment.
     */
    private Fragment showFragment;
    /**
     * Manager used by show(); it must be set through create or setFragmentManager before show() is
     * called.
     */
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    /**
     * Display settings start from the base class defaults and are replaced by the setters or by
     * the bundle read in onCreate.
     */
    private boolean mIsCancelOutside = super.getCancelOutside();
    private String mTag = super.getFragmentTag();
    private int mLayoutRes;
    private float mDimAmount = super.getDimAmount();
    private int mHeight = super.getHeight();
    /**
     * Passed to the newInstance call of every level fragment, so it must be set before a level's
     * fragment is first created.
     */
    private String mBusinessType = "2";
    private LinearLayout llInstalments, llBuilding, llFloor, llUnit;
    private TextView tvInstalments, tvBuilding, tvFloor, tvUnit;
    private View vInstalments, vBuilding, vFloor, vUnit;

    /**
     * Stores the manager that show() will use, so a chain such as
     * create(manager).setViewListener(l).show() needs no further manager argument.
     */
    public static ResTreeBottomDialog create(FragmentManager manager) {
        ResTreeBottomDialog dialog = new ResTreeBottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the four bundled settings are restored here; the listener, tag, business type and
        // manager keep their field values.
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
        // The first tab's layout only gets a click listener. The other three are kept in fields
        // because Event changes their visibility.
        GExtend.INSTANCE.setOnDelayClickListener(v.findViewById(R.id.llInstalments), this);
        llBuilding = v.findViewById(R.id.llBuilding);
        GExtend.INSTANCE.setOnDelayClickListener(llBuilding, this);
        llFloor = v.findViewById(R.id.llFloor);
        GExtend.INSTANCE.setOnDelayClickListener(llFloor, this);
        llUnit = v.findViewById(R.id.llUnit);
        GExtend.INSTANCE.setOnDelayClickListener(llUnit, this);
        tvInstalments = v.findViewById(R.id.tvInstalments);
        tvBuilding = v.findViewById(R.id.tvBuilding);
        tvFloor = v.findViewById(R.id.tvFloor);
        tvUnit = v.findViewById(R.id.tvUnit);
        vInstalments = v.findViewById(R.id.vInstalments);
        vBuilding = v.findViewById(R.id.vBuilding);
        vFloor = v.findViewById(R.id.vFloor);
        vUnit = v.findViewById(R.id.vUnit);

        // The cache is emptied for each new view; getFragment then finds fragments still held by
        // the child manager by tag instead of creating duplicates.
        mCaches.clear();
        // Opens level 0 first; a sticky event delivered on registration below may then move
        // straight to a deeper level.
        onItemClick(0);
        // The handler is sticky, so a ResTreeEvent posted earlier is delivered as soon as this
        // registers, which is why it registers only after the views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Every indicator and title is reset first, so only the clicked tab ends up marked.
        vAllGone();
        if (i == R.id.llInstalments) {

            vInstalments.setVisibility(View.VISIBLE);
            tvInstalments.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));

            onItemClick(0);
        } else if (i == R.id.llBuilding) {

            vBuilding.setVisibility(View.VISIBLE);
            tvBuilding.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
            onItemClick(1);
        } else if (i == R.id.llFloor) {

            vFloor.setVisibility(View.VISIBLE);
            tvFloor.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
            onItemClick(2);
        } else if (i == R.id.llUnit) {

            vUnit.setVisibility(View.VISIBLE);
            tvUnit.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
            onItemClick(3);
        }
    }

    /**
     * 片区0
     * 楼栋1
     * 楼层2
     * 单元3
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(ResTreeEvent event) {

        // Each level from 0 to 2 reveals the next tab, hides the tabs below it and shows its
        // fragment. For example, level 1 makes llFloor visible, hides llUnit and switches to
        // fragment 2, while level 3 ends the selection.
        switch (event.getLevel()) {
            case 0:
                llBuilding.setVisibility(View.VISIBLE);
                vAllGone();
                vBuilding.setVisibility(View.VISIBLE);
                tvBuilding.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
                llFloor.setVisibility(View.GONE);
                llUnit.setVisibility(View.GONE);
                onItemClick(1);
                break;
            case 1:
                llFloor.setVisibility(View.VISIBLE);
                vAllGone();
                vFloor.setVisibility(View.VISIBLE);
                tvFloor.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
                llUnit.setVisibility(View.GONE);
                onItemClick(2);
                break;
            case 2:
                llUnit.setVisibility(View.VISIBLE);
                vAllGone();
                vUnit.setVisibility(View.VISIBLE);
                tvUnit.setTextColor(getResources().getColor(R.color.clientdatatoolbarColor));
                onItemClick(3);
                break;
            case 3:
                // The listener is optional; without one, a level-3 selection only closes the
                // dialog.
                if (mViewListener != null) {
                    mViewListener.postData(event.getResTreeBean());
                }
                dismiss();
                break;
            default:
                break;
        }

        // The sticky copy is removed after handling, so a later registration, such as the next
        // bindView, does not replay this selection.
        ResTreeEvent stickyEvent = EventBus.getDefault().getStickyEvent(ResTreeEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Marks every tab as unselected. Indicators become INVISIBLE rather than GONE, so they keep
     * their layout space, and titles return to lv1TextColor.
     */
    private void vAllGone() {
        vInstalments.setVisibility(View.INVISIBLE);
        vBuilding.setVisibility(View.INVISIBLE);
        vFloor.setVisibility(View.INVISIBLE);
        vUnit.setVisibility(View.INVISIBLE);

        tvInstalments.setTextColor(getResources().getColor(R.color.lv1TextColor));
        tvBuilding.setTextColor(getResources().getColor(R.color.lv1TextColor));
        tvFloor.setTextColor(getResources().getColor(R.color.lv1TextColor));
        tvUnit.setTextColor(getResources().getColor(R.color.lv1TextColor));
    }

    /**
     * @return 布局ID
     */
    @Override
    public int getLayoutRes() {
        // Zero means no custom layout was set, so the default tree layout is used.
        return mLayoutRes != 0 ? mLayoutRes : R.layout.pop_all_res_tree;
    }

    public ResTreeBottomDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public ResTreeBottomDialog setBusinessType(String BusinessType) {
        mBusinessType = BusinessType;
        return this;
    }

    public ResTreeBottomDialog setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public ResTreeBottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public ResTreeBottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public ResTreeBottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public ResTreeBottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public ResTreeBottomDialog setHeight(int heightPx) {
        mHeight = heightPx;
        return this;
    }

    /**
     * These getters return the values set through this class's setters instead of the base class
     * defaults.
     */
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

    /**
     * Needs the FragmentManager from create or setFragmentManager, and returns the dialog itself
     * so calls can be chained.
     */
    public BaseBottomDialog show() {
        show(mFragmentManager);
        return this;
    }

    /**
     * 片区0
     * 楼栋1
     * 楼层2
     * 单元3
     */
    private void onItemClick(int position) {
        // The position also serves as the fragment tag, so level 2 uses tag "2", which lets
        // getFragment find it again in the child manager.
        Fragment fragment = getFragment(position);
        fragmentManager(R.id.fl_content, fragment, position + "");
    }

    /**
     * 获取切换fragment
     */
    public Fragment getFragment(int position) {
        // Lookup order is the in-memory cache, then a child fragment already registered under the
        // position tag, and only then a new instance.
        Fragment fragment = mCaches.get(position);
        if (fragment == null) {
            fragment = getChildFragmentManager().findFragmentByTag(position + "");
            if (fragment != null) {
                mCaches.put(position, fragment);
            }
        }
        if (fragment != null) {
            Log.e(getClass().getSimpleName(), "取到了fragment缓存");
            return fragment;
        }
        switch (position) {
            case 0:
                fragment = SubProjectFragment.Companion.newInstance(mBusinessType);
                break;
            case 1:
                fragment = BuildingFragment.Companion.newInstance(mBusinessType);
                break;
            case 2:
                fragment = BuildingFloorFragment.Companion.newInstance(mBusinessType);
                break;
            case 3:
                fragment = BuildingFloorRoomFragment.Companion.newInstance(mBusinessType);
                break;
        }

        // A new fragment is cached right away, so later clicks on the same tab reuse it.
        mCaches.put(position, fragment);
        Log.e(getClass().getSimpleName(), "保存了fragment缓存");
        return fragment;
    }

    /**
     * 根据ID显示对应的Fragment
     */
    public void fragmentManager(int resId, Fragment fragment, String Tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // On the first call nothing is tracked as shown, so every existing child except the target
        // is hidden, including fragments the child manager already held.
        if (showFragment == null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f != fragment) {
                    fragmentTransaction.hide(f);
                }
            }
        }

        // A fragment is added only when it is neither attached nor found under its tag; otherwise
        // it is shown again instead of being added a second time.
        if (!fragment.isAdded() && getChildFragmentManager().findFragmentByTag(Tag) == null) {
            if (showFragment != null) {
                fragmentTransaction.hide(showFragment).add(resId, fragment, Tag);
            } else {
                fragmentTransaction.add(resId, fragment, Tag);
            }
        } else {
            if (showFragment != null) {
                fragmentTransaction.hide(showFragment).show(fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        // Recorded before the commit so that the next call knows which fragment to hide.
        showFragment = fragment;
        // The commit is executed at once, so isAdded and findFragmentByTag already reflect this
        // switch when the next click or event arrives.
        fragmentTransaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in bindView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback that receives the bean carried by a level-3 event just before the dialog dismisses.
     */
    public interface ViewListener {

        /**
         * 数据
         */
        void postData(ResTreeBean resTreeBean);

    }
}
