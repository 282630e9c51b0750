/*
 * Message screen. onCreateView inflates the layout and binds the title bar and tab views. It then
 * builds a ViewPager of child fragments from a string resource array and an integer resource array
 * and links the TabLayout to it. The title bar shows only the message title, with its back and
 * right buttons hidden.
 */
package com.torvera.app.watchstore.component.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.pager.FragmentTitlePagerAdapter;

public class MessageFragment extends Fragment implements View.OnClickListener {

    private Activity activity;

    private TextView backButton;
    private TextView titleView;
    private TextView rightButton;

    private TabLayout tabLayout; //消息列表导航
    private ViewPager viewPager; //消息列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_massage, null);

        // Stored before setupTabs, which reads resources through it.
        activity = getActivity();
        // Views must be bound first, because setupTabs and setupTitleBar use these fields.
        bindViews(view);
        setupTabs();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupTabs() {
        setupTitleBar();
        // Titles and ids come from two resource arrays and are passed together to
        // FragmentTitlePagerAdapter; getChildFragmentManager keeps the page fragments owned by
        // this fragment.
        String[] titles = activity.getResources().getStringArray(R.array.msg_item_title);
        int[] titleId = activity.getResources().getIntArray(R.array.msg_item_title_id);

        FragmentTitlePagerAdapter titlePagerAdapter = new FragmentTitlePagerAdapter(
                getChildFragmentManager(), titles, titleId);
        viewPager.setAdapter(titlePagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.GONE);
        titleView.setText(getString(R.string.msg_title));
        rightButton.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        backButton = (TextView) view.findViewById(R.id.tv_back);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        rightButton = (TextView) view.findViewById(R.id.tv_rightBtn);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_msg);
        viewPager = (ViewPager) view.findViewById(R.id.vp_msg);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_back:
                break;

            default:
                break;
        }
    }
}
