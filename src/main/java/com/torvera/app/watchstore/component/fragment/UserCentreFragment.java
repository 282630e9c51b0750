/*
 * Shows the cached user's avatar and nickname and a menu list, and routes taps to other screens.
 * onCreate creates the presenter and model, and onCreateView binds the views. Each onResume asks
 * the model for menu items and districts, redraws the user info, and attaches a new listener
 * object. The menu list is filled when onUserCentreItemsLoaded is called.
 */
package com.torvera.app.watchstore.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.component.activity.AboutOursActivity;
import com.torvera.app.watchstore.component.activity.MyCollectActivity;
import com.torvera.app.watchstore.component.activity.MyCommentActivity;
import com.torvera.app.watchstore.component.activity.MyTraceActivity;
import com.torvera.app.watchstore.component.activity.MyUserInfoActivity;
import com.torvera.app.watchstore.component.activity.SettingActivity;
import com.torvera.app.watchstore.view.trace.UserView;
import com.torvera.app.watchstore.model.entity.UserCentreItem;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.loader.UserCentreModel;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.presenter.forwarder.UserForwarder;
import com.torvera.app.watchstore.presenter.adapter.UserCentreAdapter;
import com.torvera.app.watchstore.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

// 用户信息
public class UserCentreFragment extends Fragment implements UserView {

    private FrameLayout titleBar;
    private TextView settingView; // 设置

    private ImageView backgroundView; // 用户背景
    private CircleImageView avatarView; // 用户头像
    private TextView traceView; // 我的足迹
    private TextView integralView; // 我的积分
    private TextView collectView; // 我的收藏
    private PercentLinearLayout userInfoLayout;

    private ListView itemList; // 用户选项
    private TextView nicknameView;   // 昵称

    /**
     * Taken in onCreateView and used as the Intent and Toast context in the listeners.
     */
    private Activity activity;
    private UserCentreModel model;
    private UserForwarder presenter;
    private MenuClickListener menuListener; // Menu项

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in this order because the model takes the presenter, which takes this fragment.
        presenter = new UserForwarder(this);
        model = new UserCentreModel(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_centre, container, false);

        bindViews(root);
        activity = getActivity();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the cached user is read again each time the fragment returns to
        // the foreground.
        loadUser();
        setupListeners();
    }

    private void loadUser() {
        model.loadUserCentreItems();
        model.loadDistricts(getContext());
        showUserInfo();
    }

    private void setupListeners() {
        // One object serves both view taps and list-row taps, matching the combined
        // MenuClickListener interface.
        menuListener = new MenuClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_collect:
                        startActivity(new Intent(activity, MyCollectActivity.class));
                        break;
                    case R.id.tv_setting:
                        startActivity(new Intent(activity, SettingActivity.class));
                        break;
                    case R.id.tv_trace:
                        startActivity(new Intent(activity, MyTraceActivity.class));
                        break;
                    case R.id.iv_avatar:
                        startActivity(new Intent(activity, MyUserInfoActivity.class));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by position, so this switch depends on the order of items the
                // model supplies. Rows 0 and 1 only show a toast, rows 2 and 3 open screens, and
                // any other row does nothing.
                switch (position) {
                    case 0:
                        Toast.makeText(activity, "敬请期待!", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(activity, "敬请期待!", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        startActivity(new Intent(activity, MyCommentActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(activity, AboutOursActivity.class));
                        break;
                }
            }
        };

        itemList.setOnItemClickListener(menuListener);

        collectView.setOnClickListener(menuListener);
        traceView.setOnClickListener(menuListener);
        // Background and integral use the shared listener but have no case in onClick, so taps on
        // them fall through to default and do nothing.
        avatarView.setOnClickListener(menuListener);
        backgroundView.setOnClickListener(menuListener);
        settingView.setOnClickListener(menuListener);
        integralView.setOnClickListener(menuListener);
    }

    @Override
    public void onUserInfoLoaded(List<UserInfo> infos) {

    }

    // 加载所有的用户选项
    @Override
    public void onUserCentreItemsLoaded(List<UserCentreItem> items) {
        // A new adapter on each load replaces the previous list contents.
        itemList.setAdapter(new UserCentreAdapter(items, getContext()));
    }

    private void bindViews(View root) {
        titleBar = root.findViewById(R.id.fl_titleBar);
        settingView = root.findViewById(R.id.tv_setting);

        backgroundView = root.findViewById(R.id.iv_userBg);
        avatarView = root.findViewById(R.id.iv_avatar);
        traceView = root.findViewById(R.id.tv_trace);
        integralView = root.findViewById(R.id.tv_integral);
        collectView = root.findViewById(R.id.tv_collect);
        userInfoLayout = root.findViewById(R.id.rv_userMsgInfo);
        itemList = root.findViewById(R.id.lv_userItem);
        nicknameView = root.findViewById(R.id.tv_nickName);
    }

    private void showUserInfo() {
        // With no cached user nothing is drawn, and the views keep their layout defaults. A null
        // headimg falls back to a fixed default avatar address, and a null nickname shows "ID:"
        // followed by the uid.
        UserInfo user = UserInfoCache.getUser(getContext());
        if (user != null) {
            Glide.with(this).load(user.getHeadimg() == null ? "http://bbs.shop.example/uc_server/images/noavatar_big.gif" : user.getHeadimg()).into(avatarView);
            nicknameView.setText(user.getNickname() == null ? "ID:" + user.getUid() : user.getNickname());
        }
    }

    // -----------------------------------------------------------------------------------------------

    private interface MenuClickListener extends View.OnClickListener, AdapterView.OnItemClickListener {

    }

}
