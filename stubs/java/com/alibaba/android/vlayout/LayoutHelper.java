// Stand-in for Alibaba vlayout's LayoutHelper (not served by any registry here): the range of items it lays out
// and how many of them share a row.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    int mStart, mEnd = -1;
    protected int mSpanCount = 1;
    protected boolean mAutoExpand;

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }
}
