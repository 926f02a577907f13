/*
 * Maps inflated layout ids to their data-binding classes for two layouts. A layout id is first
 * turned into a local type through layoutIdToType, then the root view's tag is checked against the
 * expected "layout/..._0" string before the matching binding is built. getLayoutId runs the
 * reverse lookup from a tag string to a layout id.
 */
package com.telmetia.tigershark;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaqItemBinding;
import unnamed.FragmentSearchBinding;
import unnamed.StringConcat;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ADAPTERFAQ = 1;

  private static final int LAYOUT_FRAGMENTFAQ = 2;

  /**
   * Keys are layout resource ids and values the local type constants; looking up an unregistered
   * id yields 0, which neither constant uses.
   */
  public static final SparseIntArray layoutIdToType = new SparseIntArray(2);

  static {
    layoutIdToType.put(R.layout.adapter_faq, LAYOUT_ADAPTERFAQ);
    layoutIdToType.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters library mapper as a dependency, so the layouts and ids it knows are
    // resolved alongside these two.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.adapter_faq gives 1 and takes the first case; any other layout gives
    // 0, skips the switch and returns null.
    int localizedLayoutId = layoutIdToType.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what confirms which layout the view came from, so a missing tag throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERFAQ: {
          if ("layout/adapter_faq_0".equals(tag)) {
            return new FaqItemBinding(view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for adapter_faq is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            return new FragmentSearchBinding(view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_faq is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * Neither layout is a merge layout, so no binding is made from several root views.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if ("layout/adapter_faq_0".equals(tag)) {
      return R.layout.adapter_faq;
    }
    if ("layout/fragment_faq_0".equals(tag)) {
      return R.layout.fragment_faq;
    }
    // 0 signals that the tag names neither of these layouts.
    return 0;
  }

  /**
   * The layouts bind no variables; id 0 is the "_all" id every mapper knows.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
