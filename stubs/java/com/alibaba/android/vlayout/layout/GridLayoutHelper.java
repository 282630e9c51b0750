// Stand-in for Alibaba vlayout's GridLayoutHelper (not served by any registry here): spanCount items per row; with
// auto-expand the items of an incomplete last row share its whole width.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
        mAutoExpand = true;
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mAutoExpand = isAutoExpand;
    }
}
