// Stand-in for the Android support library's RecyclerView (not served by any registry here): it creates and binds
// a view for every adapter item (nothing is recycled) and lays them out in rows as its LayoutManager says; a data
// change rebuilds at the next layout, an item change rebinds that item.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final State mState = new State();
    private boolean mDirty;
    private int[] mOffsets = new int[0];
    private int mContentMain;
    private float mLastTouch;
    private boolean mDragging;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mDirty = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; !mDirty && i < positionStart + itemCount && i < mHolders.size(); i++) {
                // The library only marks these items for rebinding at the next layout pass, but
                // here each item already held is rebound at once, synchronously. None is rebound
                // while a full rebuild is still pending, because that rebuild binds every item
                // anyway.
                mAdapter.onBindViewHolder(mHolders.get(i), i);
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        mObserver.onChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        // The library throws IllegalArgumentException for a LayoutManager already attached to
        // another RecyclerView. Here the manager's back link is simply moved to this list, and the
        // list it came from keeps using it.
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        mObserver.onChanged();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // only an optimisation in the library; every item is laid out here anyway
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        // nothing is recycled here, so the pool is never used
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mDecorations.size();
    }

    private void rebuild() {
        mDirty = false;
        removeAllViewsInLayout();
        mHolders.clear();
        if (mAdapter == null || mLayout == null) return;
        for (int i = 0, n = mAdapter.getItemCount(); i < n; i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            mAdapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp = lp == null ? mLayout.generateDefaultLayoutParams() : generateLayoutParams(lp);
            mHolders.add(holder);
            addViewInLayout(holder.itemView, -1, lp, true);
        }
    }

    private boolean vertical() {
        return mLayout == null || mLayout.canScrollVertically();
    }

    /** A child's spec along the scrolling direction: match_parent takes the list's size, wrap_content is free. */
    private static int scrollSpec(int spec, int padding, int dimension) {
        if (dimension >= 0) return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        int mode = MeasureSpec.getMode(spec);
        if (dimension == LayoutParams.WRAP_CONTENT || mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(spec) - padding), mode);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mDirty) rebuild();
        if (mLayout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec, mainSpec = vertical ? heightSpec : widthSpec;
        int padX = getPaddingLeft() + getPaddingRight(), padY = getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int avail = Math.max(0, MeasureSpec.getSize(crossSpec) - (vertical ? padX : padY));
        int n = getChildCount(), main = 0, crossUsed = 0;
        mOffsets = new int[n * 2];
        Rect tmp = new Rect();
        for (int start = 0, end; start < n; start = end) {
            int cell = avail / Math.max(1, mLayout.spanAt(start)), rowMain = 0, cross = 0;
            for (end = start + 1; end < n && !mLayout.startsRow(end); ) end++;
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Rect in = lp.mDecorInsets;
                in.setEmpty();
                for (ItemDecoration d : mDecorations) {
                    tmp.setEmpty();
                    d.getItemOffsets(tmp, child, this, mState);
                    in.set(in.left + tmp.left, in.top + tmp.top, in.right + tmp.right, in.bottom + tmp.bottom);
                }
                int mx = lp.leftMargin + lp.rightMargin + in.left + in.right;
                int my = lp.topMargin + lp.bottomMargin + in.top + in.bottom;
                int cellSpec = MeasureSpec.makeMeasureSpec(cell, crossMode);
                if (vertical) child.measure(getChildMeasureSpec(cellSpec, mx, lp.width), scrollSpec(mainSpec, padY + my, lp.height));
                else child.measure(scrollSpec(mainSpec, padX + mx, lp.width), getChildMeasureSpec(cellSpec, my, lp.height));
                int childCross = vertical ? child.getMeasuredWidth() + mx : child.getMeasuredHeight() + my;
                mOffsets[2 * i] = main;
                mOffsets[2 * i + 1] = cross;
                cross += crossMode == MeasureSpec.UNSPECIFIED ? childCross : cell;
                rowMain = Math.max(rowMain, vertical ? child.getMeasuredHeight() + my : child.getMeasuredWidth() + mx);
                crossUsed = Math.max(crossUsed, crossMode == MeasureSpec.UNSPECIFIED ? cross : cross - cell + childCross);
            }
            main += rowMain;
        }
        mContentMain = main;
        int w = vertical ? crossUsed + padX : main + padX, h = vertical ? main + padY : crossUsed + padY;
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        boolean vertical = vertical();
        int shift = mLayout.mStackFromEnd ? Math.max(0, viewport() - mContentMain) : 0;
        int n = Math.min(getChildCount(), mOffsets.length / 2);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int main = mOffsets[2 * i] + shift, cross = mOffsets[2 * i + 1];
            int left = getPaddingLeft() + lp.leftMargin + lp.mDecorInsets.left + (vertical ? cross : main);
            int top = getPaddingTop() + lp.topMargin + lp.mDecorInsets.top + (vertical ? main : cross);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int scroll = vertical ? getScrollY() : getScrollX(), pending = mLayout.mPendingPosition;
        mLayout.mPendingPosition = -1;
        if (pending >= 0 && pending < n) scroll = mOffsets[2 * pending] - mLayout.mPendingOffset;
        scrollClamped(scroll);
    }

    private int viewport() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollClamped(int scroll) {
        scroll = Math.max(0, Math.min(scroll, mContentMain - viewport()));
        if (vertical()) scrollTo(0, scroll);
        else scrollTo(scroll, 0);
    }

    /** A drag along the scrolling direction scrolls the list; it is taken from the items once past the touch slop. */
    private boolean drag(MotionEvent e, boolean scroll) {
        boolean vertical = vertical();
        float pos = vertical ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = pos;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = mLastTouch - pos;
                if (!mDragging) {
                    mDragging = mContentMain > viewport()
                            && Math.abs(delta) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                }
                if (mDragging && scroll) {
                    scrollClamped((vertical ? getScrollY() : getScrollX()) + (int) delta);
                    mLastTouch = pos;
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Unlike the library, lifting the finger ends the drag without a fling, so the list stops
        // where the last move left it.
        drag(e, true);
        return true;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? mContentMain + getPaddingTop() + getPaddingBottom() : super.computeVerticalScrollRange();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return p;
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mPendingPosition = -1, mPendingOffset;
        boolean mStackFromEnd;

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollVertically() {
            return false;
        }

        /** Stand-in hook: how many items share the row that starts at position. */
        protected int spanAt(int position) {
            return 1;
        }

        /** Stand-in hook: whether the item at position starts a new row. */
        protected boolean startsRow(int position) {
            return true;
        }

        void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final void setIsRecyclable(boolean recyclable) {
            // nothing is recycled here
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A repeated registration adds the observer again here, so it hears each change twice.
            // The library's Observable throws IllegalStateException for an observer that is
            // already registered, and IllegalArgumentException for null.
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Unregistering an observer that was never registered is silently ignored here,
            // whereas the library's Observable throws IllegalStateException.
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public static class RecycledViewPool {
        public void setMaxRecycledViews(int viewType, int max) {
            // nothing is recycled here
        }
    }
}
