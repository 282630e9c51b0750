// Stand-in for the Android support library's GridLayoutManager (not served by any registry here): spanCount items
// per row, each a span wide.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Clamped to 1 here; the library throws IllegalArgumentException for a span count below 1.
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    protected int spanAt(int position) {
        return mSpanCount;
    }

    @Override
    protected boolean startsRow(int position) {
        return position % mSpanCount == 0;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return canScrollVertically()
                ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }
}
