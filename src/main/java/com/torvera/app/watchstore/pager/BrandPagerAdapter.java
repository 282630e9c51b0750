/*
 * Builds the three pages of a brand pager, each a four-column grid of up to eight brand tiles. On
 * instantiateItem, a fresh layout is inflated and filled from CommonInfoCache, using the query for
 * that page index. Each tile is an icon loaded with Glide above a title, and carries a
 * BrandClickListener holding the brand's id. The pager matches pages to views by identity, so the
 * inflated view itself is the page key.
 */
package com.torvera.app.watchstore.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.MainActivity;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.listeners.AppConstants;
import com.torvera.app.watchstore.model.listeners.BrandClickListener;
import com.torvera.app.watchstore.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class BrandPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Fixed page count; it must not exceed the length of titles, which getPageTitle indexes by
     * position.
     */
    private int count = 3;

    private String[] titles = new String[] {
          "顶级" ,"奢华", "豪华"
    };

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is inflated on every call and nothing is cached, so a page that is destroyed
        // and recreated queries the cache and rebuilds its grid again.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.viewpager_brand_list_item, null);
        populate(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes the addView
        // there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void populate(View view, int page) {
        populateGrid(view, page);
    }

    @Override
    public void onClick(View view) {

        // The cast needs the clicked view's context to be a MainActivity, or it throws
        // ClassCastException.
        MainActivity activity = (MainActivity) view.getContext();

        switch (view.getId()) {
            // The switch has only a default branch, so every view id leads to tab 2.
            default:
                activity.showTab(2);
        }
    }

    private void populateGrid(View view, int page) {
        // Only pages 0 to 2 assign a list, so populateGrid needs page to be in that range.
        List<CommonInfo> infoList = null;
        switch (page) {
            case 0:
                // Pages 0, 1 and 2 query type 20 with codes 38, 39 and 40 in turn.
                infoList = CommonInfoCache.findByTypeAndCode(view.getContext(), AppConstants.FILTER_TYPE_BRAND, AppConstants.BRAND_CODE_TOP);
                break;
            case 1:
                infoList = CommonInfoCache.findByTypeAndCode(view.getContext(), AppConstants.FILTER_TYPE_BRAND, AppConstants.BRAND_CODE_LUXURY);
                break;
            case 2:
                infoList = CommonInfoCache.findByTypeAndCode(view.getContext(), AppConstants.FILTER_TYPE_BRAND, AppConstants.BRAND_CODE_DELUXE);
                break;
        }
        Context context = view.getContext();
        GridLayout layout = view.findViewById(R.id.item_layout);
        // With 4 columns and the loop capped at 8, the grid holds at most two rows. For example, 5
        // entries fill the first row and one cell of the second.
        layout.setColumnCount(4);
        for (int i = 0; i < 8; i++) {
            // Entries past the eighth are ignored, and a shorter list leaves the remaining cells
            // empty.
            if (infoList.size() > i) {
                LinearLayout linearLayout = createBrandItem(context, infoList.get(i).getTitle(), infoList.get(i).getCover(), infoList.get(i).getId());
                layout.addView(linearLayout);
            }
        }
    }

    private LinearLayout createBrandItem(Context context, String title, String iconUrl, long id) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //添加图标
        ImageView iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon box is 80 by 40 dp, converted to pixels for this display, with a 5 dp margin on
        // every side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 80),
                CommonUtils.dpToPx(context, 40));
        int px = CommonUtils.dpToPx(context, 5);
        layoutParams.setMargins(px, px, px, px);
        iconImageView.setLayoutParams(layoutParams);
        linearLayout.addView(iconImageView);
        //图片加载--图标
        Glide.with(context).load("http://www.watchmedia.example" + iconUrl)
                .into(iconImageView);
        //添加文字
        TextView titleTextView = new TextView(context);
        titleTextView.setText(title);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(context.getResources().getColor(R.color.blackpurple));
        // The single-argument setTextSize takes scaled pixels, so this is 12 sp.
        titleTextView.setTextSize(12);
        linearLayout.addView(titleTextView);
        linearLayout.setTag("homebrand");
        // The brand id given to the listener comes from the CommonInfo entry for this tile.
        linearLayout.setOnClickListener(new BrandClickListener(id));
        return linearLayout;
    }
}
