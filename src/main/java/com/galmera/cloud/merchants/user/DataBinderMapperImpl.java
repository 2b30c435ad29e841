/*
 * Resolves layout resource ids and root-view tags to the generated bindings for the two
 * business-card layouts. getDataBinder turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag names that layout and
 * constructs the matching Impl; resource ids it does not know give null. getLayoutId maps a tag
 * back to a resource id, and convertBrIdToString maps variable ids to names. collectDependencies
 * adds the base-adapter mapper and the provider module's mapper.
 */
package com.galmera.cloud.merchants.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmera.cloud.merchants.user.databinding.LayoutBusinessCardStyleBusinessBindingImpl;
import com.galmera.cloud.merchants.user.databinding.LayoutBusinessCardStyleStandardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get yields 0 for absent keys, and 0 is read as a
   * layout this mapper does not handle.
   */
  private static final int LAYOUT_LAYOUTBUSINESSCARDSTYLEBUSINESS = 1;

  private static final int LAYOUT_LAYOUTBUSINESSCARDSTYLESTANDARD = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_card_style_business, LAYOUT_LAYOUTBUSINESSCARDSTYLEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_card_style_standard, LAYOUT_LAYOUTBUSINESSCARDSTYLESTANDARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTBUSINESSCARDSTYLEBUSINESS: {
          // Only the exact _0 tag is accepted; a view of this layout with any other tag throws
          // IllegalArgumentException rather than returning null.
          if ("layout/layout_business_card_style_business_0".equals(tag)) {
            return new LayoutBusinessCardStyleBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_business_card_style_business is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBUSINESSCARDSTYLESTANDARD: {
          if ("layout/layout_business_card_style_standard_0".equals(tag)) {
            return new LayoutBusinessCardStyleStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_business_card_style_standard is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a multi-root view array, a known layout still needs a tag on the first view, but no
    // binding is built for either layout, so the result is null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, matching the 0-means-absent rule used by getDataBinder.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids with no entry; only 0 and 1 are listed, so BR.detailBean (2) and
    // BR.followUpInfo (3) give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galmera.cloud.merchants.provider.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cardDetail");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/layout_business_card_style_business_0", R.layout.layout_business_card_style_business);
      sKeys.put("layout/layout_business_card_style_standard_0", R.layout.layout_business_card_style_standard);
    }
  }
}
