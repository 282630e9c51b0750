// Stand-in for youth Banner (not served here): shows its images through the given loader, one page at a time,
// and a sideways swipe turns to the next or previous page (no autoplay).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private int current;
    private float downX;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        removeAllViews();
        current = 0;
        for (Object path : images) {
            View page = imageLoader.createImageView(getContext());
            if (page instanceof ImageView) {
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            page.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), path, page);
        }
        return this;
    }

    // As the library's pager: as large as the parent allows, whatever the size of the pictures.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(0, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 1) {
            float dx = event.getX() - downX;
            // Turns a page only when the finger lifts, with no slide animation, unlike the
            // library's pager; with 3 pages, a left swipe from page 2 gives (2 + 1) % 3 = 0.
            if (Math.abs(dx) > 24 * getResources().getDisplayMetrics().density) {
                getChildAt(current).setVisibility(GONE);
                current = (current + (dx < 0 ? 1 : getChildCount() - 1)) % getChildCount();
                getChildAt(current).setVisibility(VISIBLE);
            }
        }
        return true;
    }
}
