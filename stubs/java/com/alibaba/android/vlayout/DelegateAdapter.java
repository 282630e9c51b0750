// Stand-in for Alibaba vlayout's DelegateAdapter (not served by any registry here): shows its sub-adapters' items
// one after another, each sub-adapter with its own view types and LayoutHelper.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager mLayoutManager;
    private final boolean mHasConsistItemType;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    /** Global view type -> {sub-adapter, its own view type}. */
    private final List<Object[]> mTypes = new ArrayList<>();
    private int mLocal;

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    public void addAdapter(final Adapter adapter) {
        mAdapters.add(adapter);
        mHelpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                int offset = 0;
                for (int i = 0; mAdapters.get(i) != adapter; i++) offset += mAdapters.get(i).getItemCount();
                notifyItemRangeChanged(offset + positionStart, itemCount);
            }
        });
        notifyDataSetChanged();
    }

    /** The sub-adapter holding position; mLocal is set to the position inside it. */
    private Adapter find(int position) {
        for (Adapter a : mAdapters) {
            if (position < a.getItemCount()) {
                mLocal = position;
                return a;
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException("No sub-adapter holds position " + position);
    }

    @Override
    public int getItemCount() {
        // the helpers' ranges follow the sub-adapters' current counts
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            mHelpers.get(i).setRange(start, start + count - 1);
            start += count;
        }
        mLayoutManager.setLayoutHelpers(mHelpers);
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        Adapter a = find(position);
        int type = a.getItemViewType(mLocal);
        for (int i = 0; i < mTypes.size(); i++) {
            if ((mHasConsistItemType || mTypes.get(i)[0] == a) && (Integer) mTypes.get(i)[1] == type) return i;
        }
        mTypes.add(new Object[]{a, type});
        return mTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] t = mTypes.get(viewType);
        return ((Adapter) t[0]).onCreateViewHolder(parent, (Integer) t[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Adapter a = find(position);
        a.onBindViewHolder(holder, mLocal);
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
