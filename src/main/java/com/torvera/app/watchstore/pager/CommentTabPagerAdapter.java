/*
 * Supplies a two-tab pager of user comments: product comments first, then news comments. Both
 * fragments are created with the adapter and returned as the same instances every time.
 * setUserComments sends one UserComments object to both of them.
 */
package com.torvera.app.watchstore.pager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvera.app.watchstore.component.fragment.CommentMessageFragment;
import com.torvera.app.watchstore.component.fragment.CommentProductFragment;
import com.torvera.app.watchstore.model.http.UserComments;

import java.util.ArrayList;
import java.util.List;

public class CommentTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order matches the fragments list, so product comments are at index 0 and news comments
     * at index 1.
     */
    private static final String[] titles = {"产品评论", "资讯评论"};

    private CommentProductFragment productCommentFragment = new CommentProductFragment();

    private CommentMessageFragment newsCommentFragment = new CommentMessageFragment();

    private List<Fragment> fragments = new ArrayList<>();

    private UserComments userComments;

    public CommentTabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(productCommentFragment);
        fragments.add(newsCommentFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void setUserComments(UserComments userComments) {
        this.userComments = userComments;
        // Both fragments get the same object, and each one picks out the comments for its own tab.
        newsCommentFragment.showComments(userComments);
        productCommentFragment.showComments(userComments);
    }
}
