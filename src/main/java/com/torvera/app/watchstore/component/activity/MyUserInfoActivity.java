/*
 * Shows the cached user's nickname, avatar, sex and address, offers a three-level
 * province/city/district picker for the address, and handles logout. onCreate binds views and
 * click listeners, sets the titles, starts filling the picker's lists on a background thread, and
 * fills the fields from UserInfoCache. The three name lists are built in parallel, index for
 * index, so the picker's selected indexes map straight back into them. They are handed to the
 * picker only after the background load finishes. Logout clears the cached user, posts a
 * ReloadUserInfoEvent on the default EventBus, then closes.
 */
package com.torvera.app.watchstore.component.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.events.ReloadUserInfoEvent;
import com.torvera.app.watchstore.model.user.DistrictCache;
import com.torvera.app.watchstore.model.user.UserInfoCache;
import com.torvera.app.watchstore.view.CircleImageView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息Activity
 */

public class MyUserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView titleView;
    private TextView rightButton;
    private CircleImageView avatarView;
    private TextView nickNameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView addressView;
    private TextView userBgView;
    private TextView cancelLoginView;

    private OptionsPickerView<String> addressPicker;
    /**
     * Parallel lists: provinceNames[i] is a province, cityNames[i][j] one of its cities, and
     * districtNames[i][j] that city's district names; the picker's options1, options2 and options3
     * index into them in that order.
     */
    private List<String> provinceNames;
    private List<List<String>> cityNames;
    private List<List<List<String>>> districtNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_user_info);
        bindViews();
        initUi();
    }

    private void initUi() {
        setTitles();
        initAddressPicker();
        showUserInfo();
    }

    private void initAddressPicker() {
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        addressPicker = new OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = provinceNames.get(options1);
                String city = cityNames.get(options1).get(options2);
                List<String> districts = districtNames.get(options1).get(options2);
                // A city with no districts has an empty list, so options3 is ignored and no
                // district is appended. For example, province "P" and city "C" with no districts
                // give "地址：P-C".
                String district = districts.isEmpty() ? null : districts.get(options3);
                StringBuffer buffer = new StringBuffer();
                buffer.append("地址：" + province + "-" + city);
                if (district != null)
                    buffer.append("-" + district);
                addressView.setText(buffer.toString());
            }
        }).build();

        // The district tree is read off the main thread; the lists filled here reach the picker
        // only through setPicker in onPostExecute.
        new AsyncTask<String, Void, Void>() {

            @Override
            protected Void doInBackground(String... strings) {
                List<District> provinces = DistrictCache.findTopLevel(MyUserInfoActivity.this);
                // A null result from the cache is treated as no entries, so the loops run zero
                // times and the picker receives empty lists.
                if (provinces == null) provinces = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    List<String> cities = new ArrayList<>();
                    List<List<String>> districts = new ArrayList<>();
                    District province = provinces.get(i);
                    List<District> cityList = DistrictCache.findByParentId(MyUserInfoActivity.this, province.getId());
                    if (cityList == null) cityList = new ArrayList<>();
                    for (int j = 0; j < cityList.size(); j++) {
                        List<String> areas = new ArrayList<>();
                        District city = cityList.get(j);
                        List<District> districtList = DistrictCache.findByParentId(MyUserInfoActivity.this, city.getId());
                        if (districtList == null) districtList = new ArrayList<>();
                        for (int k = 0; k < districtList.size(); k++) {
                            areas.add(districtList.get(k).getName());
                        }
                        // The city name and its area list are appended together, so cities.get(j)
                        // and districts.get(j) stay aligned.
                        cities.add(city.getName());
                        districts.add(areas);
                    }
                    // Each province is appended only after all its cities are collected, which
                    // keeps index i the same across all three lists.
                    provinceNames.add(province.getName());
                    cityNames.add(cities);
                    districtNames.add(districts);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread, so the picker is given its data there.
                addressPicker.setPicker(provinceNames, cityNames, districtNames);
            }
        }.execute();
    }

    private void setTitles() {
        titleView.setText(getString(R.string.my_user_info_title));
        rightButton.setText(getString(R.string.my_user_info_save_info));
    }

    private void bindViews() {
        backButton = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nickNameView = (TextView) findViewById(R.id.tv_nickName);
        sexView = (TextView) findViewById(R.id.tv_sex);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        addressView = (TextView) findViewById(R.id.tv_address);
        userBgView = (TextView) findViewById(R.id.tv_userBg);
        cancelLoginView = (TextView) findViewById(R.id.tv_cancleLogin);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        userBgView.setOnClickListener(this);
        cancelLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only back, address and cancel-login clicks have cases here.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_address:
                addressPicker.show();
                break;
            case R.id.tv_cancleLogin:
                // The cache is cleared before the event is posted, so subscribers that reread the
                // cache see the logged-out state.
                UserInfoCache.logout(this);
                EventBus.getDefault().post(new ReloadUserInfoEvent());
                finish();
                break;
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // The user is dereferenced without a null check, so the cache must hold a user whenever
        // this screen is opened.
        UserInfo user = UserInfoCache.getUser(this);
        nickNameView.setText("昵称：" + (user.getNickname() == null ? "未设置" : user.getNickname()));
        // A null head image falls back to a fixed default avatar URL.
        Glide.with(this)
                .load(user.getHeadimg() == null ?
                        "http://bbs.forum.example/uc_server/images/noavatar_big.gif" : user.getHeadimg())
                .into(avatarView);
        // A sex code of 1 shows "女"; any other value, including 0, shows "男".
        sexView.setText("性别：" + (user.getSex() == 1 ? "女" : "男"));
        // A null province shows "未设置". Otherwise province and city are joined by a space, so
        // province "P" and city "C" give "地址：P C".
        addressView.setText("地址：" +
                (user.getProvince() == null ? "未设置" : (user.getProvince()) + " " + (user.getCity())));
    }
}
