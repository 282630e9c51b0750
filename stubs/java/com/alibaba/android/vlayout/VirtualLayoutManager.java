// Stand-in for Alibaba vlayout's VirtualLayoutManager (not served by any registry here): lays out each item in rows
// as the LayoutHelper whose range holds it says.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    private List<LayoutHelper> mHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = new ArrayList<>(helpers);
    }

    private LayoutHelper helperAt(int position) {
        for (LayoutHelper h : mHelpers) if (position >= h.mStart && position <= h.mEnd) return h;
        return null;
    }

    @Override
    protected int spanAt(int position) {
        LayoutHelper h = helperAt(position);
        if (h == null) return 1;
        int last = h.mStart + (h.mEnd - h.mStart) / h.mSpanCount * h.mSpanCount;
        return h.mAutoExpand && position >= last ? h.mEnd - last + 1 : h.mSpanCount;
    }

    @Override
    protected boolean startsRow(int position) {
        LayoutHelper h = helperAt(position);
        return h == null || (position - h.mStart) % h.mSpanCount == 0;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
