/*
 * Maps layout ids, tags and binding ids for Android data binding in this package, but none of its
 * tables holds a layout. tagRequiredLayouts and keyToId start empty, so getDataBinder returns null
 * after its tag check, getLayoutId returns 0 for every tag, and BR.ALL is the only named binding
 * id. collectDependencies returns the library's base-adapters mapper as the single dependency.
 */
package com.torvera.app.watchstore;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredLayouts;

  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // SparseIntArray.get returns 0 for a missing key, so the tag check runs only for layouts
      // stored with a positive value.
      if (tagRequiredLayouts.get(layoutId) > 0) {
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
      if (tagRequiredLayouts.get(layoutId) > 0) {
        Object tag = views[0].getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
      }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same result as a null tag.
    Integer tmpVal = KeyToIdLookup.keyToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id; localId 0 gives "_all".
    return IdToNameLookup.idToName.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, its map is built on the first call to getLayoutId rather than when
   * the mapper loads.
   */
  private static class KeyToIdLookup {
    final static HashMap<String, Integer> keyToId = new HashMap<String, Integer>(0);
  }

  private static class IdToNameLookup {
    final static SparseArray<String> idToName = new SparseArray<String>(2);
    static {
      idToName.put(BR.ALL, "_all");
    }
  }
}
