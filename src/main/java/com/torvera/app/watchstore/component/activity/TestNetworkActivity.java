package com.torvera.app.watchstore.component.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.http.BaseMessage;
import com.torvera.app.watchstore.model.http.UMWXUserInfo;
import com.torvera.app.watchstore.model.http.intf.BaseInfo;
import com.torvera.app.watchstore.net.ApiClient;
import com.c.a.c.o;
import com.google.gson.f;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.d;
import com.umeng.socialize.utils.g;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestNetworkActivity extends AppCompatActivity {
    private static final String TAG = "TestNetworkActivity";
    private Button searchButton;
    private Button qqLoginButton;
    private Button wxLoginButton;
    private Button wbLoginButton;
    private Button testDataButton;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_network);
        initNetwork();

        initViews();


    }

    private void initNetwork() {
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");
    }


    private void initViews() {
        searchButton = (Button) findViewById(R.id.btn_search);
        qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
        wxLoginButton = (Button) findViewById(R.id.btn_wx_login);
        wbLoginButton = (Button) findViewById(R.id.btn_wb_login);
        testDataButton = (Button) findViewById(R.id.btn_test_data);

        o.d(searchButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        testObservableRequest();
                    }
                });

        o.d(qqLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithQq();
                    }
                });

        o.d(wxLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithWeixin();
                    }
                });

        o.d(wbLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithWeibo();
                    }
                });

        o.d(testDataButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        onTestDataClicked();
                    }
                });

        progressDialog = new ProgressDialog(this);
    }


    private void testRequest() {

        ApiClient.getInstance().buildGsonRetrofit()
                .create(BaseInfo.class)
                .test()
                .enqueue(new Callback<BaseMessage>() {
                    @Override
                    public void onResponse(Call<BaseMessage> call, Response<BaseMessage> response) {
                        Log.i("TEST", response.body().toString());
                    }

                    @Override
                    public void onFailure(Call<BaseMessage> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void testObservableRequest() {

        ApiClient.getInstance().buildGsonRetrofit()
                .create(BaseInfo.class)
                .testObservable()
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleMessage((BaseMessage) o);
                    }

                    public void handleMessage(BaseMessage baseMessage) throws Exception {
                        Log.i("TEST", baseMessage.toString());
                    }
                });
    }


    private void loginWithQq() {
        UMShareAPI.get(this).doOauthVerify(this, d.QQ, authListener);
    }

    private void loginWithWeixin() {
        UMShareAPI.get(this).doOauthVerify(this, d.WEIXIN, authListener);


    }

    private void loginWithWeibo() {
        UMShareAPI.get(this).doOauthVerify(this, d.SINA, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(d platform) {
            g.b(progressDialog);
        }

        @Override
        public void onComplete(d platform, int action, Map<String, String> data) {
            g.a(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "成功了", Toast.LENGTH_LONG).show();

            if (platform == d.WEIXIN) {
                fetchWeixinUserInfo();
            }
        }

        @Override
        public void onError(d platform, int action, Throwable t) {
            g.a(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(d platform, int action) {
            g.a(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void fetchWeixinUserInfo() {
        UMShareAPI.get(this).getPlatformInfo(this, d.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(d platform) {
            }

            @Override
            public void onComplete(d platform, int action, Map<String, String> data) {
                f gson = new com.google.gson.g().d().j();


                if (platform == d.WEIXIN) {
                    // round-trip the raw map through JSON to map it onto the user info model
                    String response = gson.b(data);
                    UMWXUserInfo userInfo = gson.a(response, UMWXUserInfo.class);
                    Log.i("WXUSER", userInfo.toString());
                }
            }

            @Override
            public void onError(d platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(d platform, int action) {
            }
        });
    }

    private void onTestDataClicked() {


    }

}
