/*
 * Shows a MerchantWriteFollowUpBean in the follow-up content layout and keeps its follow-up record
 * in two-way sync with the EditText. setFollowUpInfo registers the bean in local field 0, sets
 * dirty bit 0x1 and requests a rebind; whole-object notifications from the bean set the same bit
 * through onFieldChange. executeBindings then copies the customer name, parameter name and record
 * into the three content views. On a full rebind it also installs the text watcher, whose inverse
 * listener writes typed text back into the bean.
 */
package com.galmera.cloud.merchants.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmera.cloud.merchants.entity.bean.MerchantWriteFollowUpBean;
import com.galmera.cloud.merchants.merchant.BR;
import com.galmera.cloud.merchants.merchant.R;

public class ContentMerchantWriteFollowUpBindingImpl extends ContentMerchantWriteFollowUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 9 hold views found only by id; slots 1 to 3 are the three bound content views
        // and slot 0 is the scroll root, all reached by binding tags.
        sViewsWithIds.put(R.id.mCustomerNameRl, 4);
        sViewsWithIds.put(R.id.mCustomerNameTitleTv, 5);
        sViewsWithIds.put(R.id.mCustomerNameTitleStarTv, 6);
        sViewsWithIds.put(R.id.mCustomerParameterIdRl, 7);
        sViewsWithIds.put(R.id.mCustomerParameterIdTitleTv, 8);
        sViewsWithIds.put(R.id.mFollowUpRecordTitleTv, 9);
    }

    @NonNull
    private final NestedScrollView mScrollView;
    // Writes the edited follow-up record back into mFollowUpInfo
    private InverseBindingListener mFollowUpRecordContentTvTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once the watcher is installed; if no bean is set, the typed
            // text is not stored anywhere.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mFollowUpRecordContentTv);
            MerchantWriteFollowUpBean followUpInfo = mFollowUpInfo;
            boolean followUpInfoJavaLangObjectNull = (followUpInfo) != (null);
            if (followUpInfoJavaLangObjectNull) {
                followUpInfo.setFollowUpRecord(callbackArg_0);
            }
        }
    };
    // bit 0x1: followUpInfo changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ContentMerchantWriteFollowUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ContentMerchantWriteFollowUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which setFollowUpInfo fills with the bean.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[8]
                , (EditText) bindings[3]
                , (TextView) bindings[9]
        );
        // The binding tags on the three bound views are cleared once mapping has used them.
        this.mCustomerNameContentTv.setTag(null);
        this.mCustomerParameterIdContentTv.setTag(null);
        this.mFollowUpRecordContentTv.setTag(null);
        this.mScrollView = (NestedScrollView) bindings[0];
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.followUpInfo == variableId) {
            setFollowUpInfo((MerchantWriteFollowUpBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollowUpInfo(@Nullable MerchantWriteFollowUpBean FollowUpInfo) {
        // Registering before the field is assigned moves observation from the previous bean to the
        // new one; a null bean leaves slot 0 with nothing observed.
        updateRegistration(0, FollowUpInfo);
        this.mFollowUpInfo = FollowUpInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that followUpInfo changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.followUpInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFollowUpInfo((MerchantWriteFollowUpBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFollowUpInfo(MerchantWriteFollowUpBean FollowUpInfo, int fieldId) {
        // Only BR._all counts as a change; a notification for a single property returns false and
        // leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during this pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String followUpInfoCustomerParameterName = null;
        String followUpInfoCustomerName = null;
        MerchantWriteFollowUpBean followUpInfo = mFollowUpInfo;
        String followUpInfoFollowUpRecord = null;

        // Mask 0x3 covers both bits: after setFollowUpInfo the flags are 0x1, and 0x1 & 0x3 = 0x1,
        // so the texts refresh; with a null bean all three strings stay null and null is passed to
        // setText.
        if ((dirtyFlags & 0x3L) != 0) {
                if (followUpInfo != null) {
                    // read followUpInfo.customerParameterName
                    followUpInfoCustomerParameterName = followUpInfo.getCustomerParameterName();
                    // read followUpInfo.customerName
                    followUpInfoCustomerName = followUpInfo.getCustomerName();
                    // read followUpInfo.followUpRecord
                    followUpInfoFollowUpRecord = followUpInfo.getFollowUpRecord();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mCustomerNameContentTv, followUpInfoCustomerName);
            TextViewBindingAdapter.setText(this.mCustomerParameterIdContentTv, followUpInfoCustomerParameterName);
            TextViewBindingAdapter.setText(this.mFollowUpRecordContentTv, followUpInfoFollowUpRecord);
        }
        // Only bit 0x2 attaches the watcher: after construction the flags are 0x2 and it is
        // installed, while a later 0x1 pass updates the text without attaching it again.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mFollowUpRecordContentTv, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mFollowUpRecordContentTvTextAttrChanged);
        }
    }
}
