/*
 * Builds the data binding object for a layout id. A static table gives the one supported layout,
 * new_profile_fragment, the local key 1. b() looks that key up, checks the view's tag and
 * constructs NewProfileFragmentBindingImpl. a() returns one further mapper, the androidx
 * base-adapters DataBinderMapperImpl.
 */
package org.velsaren.ineck;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import f.l.c;
import f.l.d_2;

import java.util.ArrayList;
import java.util.List;

import app.base.core.databinding.NewProfileFragmentBindingImpl;

public class DataBinderMapperImpl extends c {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.new_profile_fragment, 1);
  }

  @Override
  public List<c> a() {
    ArrayList<c> result = new ArrayList<c>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(d_2 bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that is not in the table, so every other layout skips
    // the tag check and reaches the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact tag string for this layout is accepted; any other non-null tag throws
          // instead of returning null.
          if ("layout/new_profile_fragment_0".equals(tag)) {
            return new NewProfileFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_profile_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
