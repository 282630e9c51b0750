/*
 * Serves as a test bench for network calls and third-party sign-in. onCreate sets the API base URL
 * before wiring any button, so requests built later use it. Clicks on each button pass through a
 * 500 ms throttle. The search and test-data buttons then move to an IO thread so their work starts
 * off the main thread. The three sign-in buttons stay on the main thread and start an OAuth flow
 * through UMShareAPI. All sign-in flows report to the shared authListener, which drives a progress
 * dialog and toasts and, for WeChat, goes on to fetch the user's profile.
 */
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
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.UMWXUserInfo;
import com.torvera.app.watchstore.model.http.intf.BaseInfo;
import com.torvera.app.watchstore.net.ApiClient;
import com.jakewharton.rxbinding2.view.RxView;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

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
    /**
     * Created at the end of initViews; authListener shows and closes it during sign-in.
     */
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

        // throttleFirst passes the first click and drops the rest for 500 ms: clicks at 0, 200 and
        // 600 ms give requests at 0 and 600 ms only. observeOn(io) makes testObservableRequest,
        // and the Retrofit call it subscribes to, run on an IO thread.
        RxView.clicks(searchButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        testObservableRequest();
                    }
                });

        // There is no scheduler switch here, so doOauthVerify starts on the main thread where the
        // click was delivered.
        RxView.clicks(qqLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithQq();
                    }
                });

        RxView.clicks(wxLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithWeixin();
                    }
                });

        RxView.clicks(wbLoginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        loginWithWeibo();
                    }
                });

        // Moves to an IO thread like the search button, so onTestDataClicked runs off the main
        // thread.
        RxView.clicks(testDataButton)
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


    /**
     * Makes a test call through a plain Retrofit Call with enqueue. It logs the response body in
     * onResponse and prints the stack trace in onFailure.
     */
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

    /**
     * Subscribes without subscribeOn, so the request runs on the calling thread; from the search
     * button that is the IO thread chosen in initViews. Failures go to ErrorHandler.doOnError,
     * passed as the subscriber's error consumer.
     */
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
                }, ErrorHandler.doOnError());
    }


    /**
     * The three sign-in methods differ only in the platform passed to doOauthVerify, and all of
     * them report to authListener.
     */
    private void loginWithQq() {
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
    }

    private void loginWithWeixin() {
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);


    }

    private void loginWithWeibo() {
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * A field initializer, so it exists before onCreate runs. It reads progressDialog only when a
     * callback fires, by which time initViews has assigned it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "成功了", Toast.LENGTH_LONG).show();

            // Every platform gets the success toast, but only WeChat goes on to request profile
            // data.
            if (platform == SHARE_MEDIA.WEIXIN) {
                fetchWeixinUserInfo();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel both close the dialog and show a toast; on error the toast includes
            // the throwable's message.
            SocializeUtils.safeCloseDialog(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(progressDialog);
            Toast.makeText(TestNetworkActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result to UMShareAPI so the sign-in started by doOauthVerify can
        // deliver its outcome to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks UMShareAPI for the signed-in WeChat user's profile. Only onComplete acts: it turns the
     * returned map into a UMWXUserInfo and logs it. The start, error and cancel callbacks do
     * nothing.
     */
    private void fetchWeixinUserInfo() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Gson gson = new com.google.gson.GsonBuilder().enableComplexMapKeySerialization().create();


                if (platform == SHARE_MEDIA.WEIXIN) {
                    // round-trip the raw map through JSON to map it onto the user info model
                    String response = gson.toJson(data);
                    UMWXUserInfo userInfo = gson.fromJson(response, UMWXUserInfo.class);
                    Log.i("WXUSER", userInfo.toString());
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void onTestDataClicked() {


    }

}
