/*
 * Declares the typed binding for the activity_enterprise_query_detail layout. It holds one
 * bindable EnterpriseQueryDetailBean and offers static factories that either inflate the layout or
 * attach to a view that is already inflated. Every factory funnels into
 * ViewDataBinding.inflateInternal or bind with this layout id, so the concrete subclass does the
 * view mapping. setDetailBean is left abstract so that subclass stores the bean and schedules a
 * rebind.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean;
import com.galmera.cloud.merchants.merchant.R;

public abstract class ActivityEnterpriseQueryDetailBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setDetailBean and read back by getDetailBean; it stays null until
     * a bean is set.
     */
    @Bindable
    protected EnterpriseQueryDetailBean mDetailBean;

    protected ActivityEnterpriseQueryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDetailBean(EnterpriseQueryDetailBean DetailBean);

    public EnterpriseQueryDetailBean getDetailBean() {
        return mDetailBean;
    }

    /**
     * Uses the default DataBindingComponent; passing attachToRoot true also adds the inflated tree
     * to root.
     */
    public static ActivityEnterpriseQueryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEnterpriseQueryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityEnterpriseQueryDetailBinding)ViewDataBinding.<ActivityEnterpriseQueryDetailBinding>inflateInternal(inflater, R.layout.activity_enterprise_query_detail, root, attachToRoot, component);
    }
    public static ActivityEnterpriseQueryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEnterpriseQueryDetailBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the inflated tree comes back detached.
        return (ActivityEnterpriseQueryDetailBinding)ViewDataBinding.<ActivityEnterpriseQueryDetailBinding>inflateInternal(inflater, R.layout.activity_enterprise_query_detail, null, false, component);
    }
    public static ActivityEnterpriseQueryDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEnterpriseQueryDetailBinding bind(View view, Object component) {
        // Looks up the binding registered for this layout id and casts the result to this type.
        return (ActivityEnterpriseQueryDetailBinding)bind(component, view, R.layout.activity_enterprise_query_detail);
    }
}
