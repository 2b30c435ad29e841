/*
 * Maps this module's layout resource ids and root-view tags to its generated binding classes for
 * AndroidX data binding. A static table turns each of the eight R.layout ids into a local index
 * from 1 to 8. getDataBinder switches on that index and checks that the view's tag matches before
 * building the binding, and getLayoutId goes the other way, from tag to R.layout id.
 * collectDependencies returns the mappers of two other modules, and InnerBrLookup turns variable
 * ids back into names.
 */
package com.galmera.cloud.merchants.merchant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.merchant.databinding.ActivityEnterpriseQueryDetailBindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ActivityMerchantWriteFollowUpBindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ActivityMerchantWriteFollowUpV3BindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ActivityMerchantWriteNextFollowUpV3BindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ContentEnterpriseQueryDetailBindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpBindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteFollowUpV3BindingImpl;
import com.galmera.cloud.merchants.merchant.databinding.ContentMerchantWriteNextFollowUpV3BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYENTERPRISEQUERYDETAIL = 1;

  private static final int LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUP = 2;

  private static final int LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUPV3 = 3;

  private static final int LAYOUT_ACTIVITYMERCHANTWRITENEXTFOLLOWUPV3 = 4;

  private static final int LAYOUT_CONTENTENTERPRISEQUERYDETAIL = 5;

  private static final int LAYOUT_CONTENTMERCHANTWRITEFOLLOWUP = 6;

  private static final int LAYOUT_CONTENTMERCHANTWRITEFOLLOWUPV3 = 7;

  private static final int LAYOUT_CONTENTMERCHANTWRITENEXTFOLLOWUPV3 = 8;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this module" and
   * the local indices start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_query_detail, LAYOUT_ACTIVITYENTERPRISEQUERYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_write_follow_up, LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_write_follow_up_v3, LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUPV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_write_next_follow_up_v3, LAYOUT_ACTIVITYMERCHANTWRITENEXTFOLLOWUPV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_enterprise_query_detail, LAYOUT_CONTENTENTERPRISEQUERYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_merchant_write_follow_up, LAYOUT_CONTENTMERCHANTWRITEFOLLOWUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_merchant_write_follow_up_v3, LAYOUT_CONTENTMERCHANTWRITEFOLLOWUPV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_merchant_write_next_follow_up_v3, LAYOUT_CONTENTMERCHANTWRITENEXTFOLLOWUPV3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId this module doesn't own yields 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYENTERPRISEQUERYDETAIL: {
          // The tag must equal this exact string; for a known layout any other tag throws
          // IllegalArgumentException instead of returning null. Every case below follows the same
          // pattern.
          if("layout/activity_enterprise_query_detail_0".equals(tag)) {
            return new ActivityEnterpriseQueryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise_query_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUP: {
          if("layout/activity_merchant_write_follow_up_0".equals(tag)) {
            return new ActivityMerchantWriteFollowUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_write_follow_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTWRITEFOLLOWUPV3: {
          if("layout/activity_merchant_write_follow_up_v3_0".equals(tag)) {
            return new ActivityMerchantWriteFollowUpV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_write_follow_up_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTWRITENEXTFOLLOWUPV3: {
          if("layout/activity_merchant_write_next_follow_up_v3_0".equals(tag)) {
            return new ActivityMerchantWriteNextFollowUpV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchant_write_next_follow_up_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTENTERPRISEQUERYDETAIL: {
          if("layout/content_enterprise_query_detail_0".equals(tag)) {
            return new ContentEnterpriseQueryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_enterprise_query_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMERCHANTWRITEFOLLOWUP: {
          if("layout/content_merchant_write_follow_up_0".equals(tag)) {
            return new ContentMerchantWriteFollowUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_merchant_write_follow_up is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMERCHANTWRITEFOLLOWUPV3: {
          if("layout/content_merchant_write_follow_up_v3_0".equals(tag)) {
            return new ContentMerchantWriteFollowUpV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_merchant_write_follow_up_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMERCHANTWRITENEXTFOLLOWUPV3: {
          if("layout/content_merchant_write_next_follow_up_v3_0".equals(tag)) {
            return new ContentMerchantWriteNextFollowUpV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_merchant_write_next_follow_up_v3 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and only for null. No binding is
    // built, so every call that doesn't throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Exact string lookup, e.g. "layout/content_merchant_write_follow_up_0" gives
    // R.layout.content_merchant_write_follow_up; any tag not in the table gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not put into InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new list of new mapper instances on each call: first the library's base adapters,
    // then the provider module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galmera.cloud.merchants.provider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the Java runtime fills its table on first use rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds ids 0, 1 and 2 only; SparseArray.get gives null for any other id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "detailBean");
      sKeys.put(2, "followUpInfo");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a tag accepted there
     * resolves here to the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_enterprise_query_detail_0", com.galmera.cloud.merchants.merchant.R.layout.activity_enterprise_query_detail);
      sKeys.put("layout/activity_merchant_write_follow_up_0", com.galmera.cloud.merchants.merchant.R.layout.activity_merchant_write_follow_up);
      sKeys.put("layout/activity_merchant_write_follow_up_v3_0", com.galmera.cloud.merchants.merchant.R.layout.activity_merchant_write_follow_up_v3);
      sKeys.put("layout/activity_merchant_write_next_follow_up_v3_0", com.galmera.cloud.merchants.merchant.R.layout.activity_merchant_write_next_follow_up_v3);
      sKeys.put("layout/content_enterprise_query_detail_0", com.galmera.cloud.merchants.merchant.R.layout.content_enterprise_query_detail);
      sKeys.put("layout/content_merchant_write_follow_up_0", com.galmera.cloud.merchants.merchant.R.layout.content_merchant_write_follow_up);
      sKeys.put("layout/content_merchant_write_follow_up_v3_0", com.galmera.cloud.merchants.merchant.R.layout.content_merchant_write_follow_up_v3);
      sKeys.put("layout/content_merchant_write_next_follow_up_v3_0", com.galmera.cloud.merchants.merchant.R.layout.content_merchant_write_next_follow_up_v3);
    }
  }
}
