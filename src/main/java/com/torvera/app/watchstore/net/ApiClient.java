/*
 * Holds one shared OkHttpClient with fixed timeouts and builds Retrofit instances on top of it,
 * each differing only in its converter, plus a lookup from numeric status codes to user-facing
 * messages. getInstance lazily creates the single ApiClient. setBaseUrl must run before any build
 * method, since every builder reads the stored base URL. Each build call makes a fresh Retrofit
 * and overwrites the retrofit field, so the field keeps only the last build while earlier returned
 * instances keep working.
 */
package com.torvera.app.watchstore.net;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Description: 封装OkHttp3；提供公用的Retrofit2相关功能
 */
public class ApiClient {

    /**
     * 当前正常状态
     */
    public static final int CODE_OK = 0;
    /**
     * 缺少参数
     */
    public static final int CODE_MISSING_PARAM = 1;
    /**
     * 数据不存在
     */
    public static final int CODE_NOT_FOUND = 2;
    /**
     * 数据不匹配
     */
    public static final int CODE_MISMATCH = 3;
    /**
     * 没有权限
     */
    public static final int CODE_NO_PERMISSION = 4;
    /**
     * 缺少参数
     */
    public static final int CODE_MISSING_ARG = 5;
    /**
     * 数据重复
     */
    public static final int CODE_DUPLICATE = 6;
    /**
     * 系统错误 请稍后再试
     */
    public static final int CODE_SYSTEM_ERROR = 7;
    /**
     * 输入错误
     */
    public static final int CODE_INPUT_ERROR = 8;
    /**
     * 请更新APP
     */
    public static final int CODE_UPDATE_APP = 9;
    /**
     * 输入错误
     */
    private static final String MSG_INPUT_ERROR = "输入错误";
    /**
     * 未知错误
     */
    private static final String MSG_UNKNOWN = "未知错误";
    /**
     * 网络连接超时 单位秒
     */
    private static final int CONNECT_TIMEOUT = 20;
    /**
     * 网络读取超时 单位秒
     */
    private static final int READ_TIMEOUT = 10;
    /**
     * 网络写入超时 单位秒
     */
    private static final int WRITE_TIMEOUT = 10;
    /**
     * 请求成功
     */
    private static final String MSG_OK = "请求成功";
    /**
     * 缺少参数
     */
    private static final String MSG_MISSING_PARAM = "缺少参数";
    /**
     * 数据不存在
     */
    private static final String MSG_NOT_FOUND = "数据不存在";
    /**
     * 数据不匹配
     */
    private static final String MSG_MISMATCH = "数据不匹配";
    /**
     * 没有权限
     */
    private static final String MSG_NO_PERMISSION = "没有权限";
    /**
     * 缺少参数
     */
    private static final String MSG_MISSING_ARG = "缺少参数";
    /**
     * 数据重复
     */
    private static final String MSG_DUPLICATE = "数据重复";
    /**
     * 系统错误 请稍后再试
     */
    private static final String MSG_SYSTEM_ERROR = "系统错误，请稍后再试";
    /**
     * 请更新APP
     */
    private static final String MSG_UPDATE_APP = "请更新APP";
    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static ApiClient instance;
    /**
     * Replaced by every build method, so it only ever holds the most recently built instance.
     */
    private Retrofit retrofit = null;
    /**
     * Stays null until setBaseUrl runs; Retrofit.Builder.baseUrl rejects null, so a build before
     * that throws.
     */
    private String baseUrl = null;
    /**
     * 对 OkHttp3 的封装
     */
    private OkHttpClient httpClient;

    private ApiClient() {
        // Built once per ApiClient and passed to every Retrofit, so all of them share its
        // connection pool and timeouts.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so two threads calling first at the same moment cannot create two instances.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 设置接口请求的基类路径
     * @param baseUrl    以 '/' 结尾的路径
     */
    public void setBaseUrl(String baseUrl) {
        // A JVM system property, when present, changes where requests go without changing the path
        // given by the caller.
        String api = System.getProperty("watchstore.api.url");
        if (api != null) {
            // 设置了 watchstore.api.url 时换成它的 scheme、host 和端口，保留路径
            HttpUrl to = HttpUrl.get(api);
            // Only scheme, host and port come from the override. A base with path /api/ and an
            // https override on port 8443 keeps /api/ under the new scheme, host and port. An
            // override without an explicit port gets the scheme default, such as 443 for https,
            // and a malformed URL in either string makes HttpUrl.get throw.
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        this.baseUrl = baseUrl;
    }

    /**
     * 只添加 RxJava2 的 CallAdapter，不设置转换器
     */
    public Retrofit buildRxRetrofit() {
        // With no converter factory, service methods can only use Retrofit's built-in body types
        // such as ResponseBody.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 使用默认的Gson转换
     */
    public Retrofit buildGsonRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Like buildGsonRetrofit, but parses with the caller's Gson, so its own type adapters and
     * naming rules apply.
     */
    public Retrofit buildGsonRetrofitWith(Gson gson) {
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 使用默认的XML转换
     */
    public Retrofit buildXmlRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    public Retrofit buildStringRetrofit(){
        // Uses the string factory, which claims every body, so responses arrive as raw text and
        // String bodies are sent as JSON-typed UTF-8.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 状态码说明
     */
    public static String getMessage(int code){
        // Codes 0 to 9 map to their messages, with CODE_MISSING_PARAM and CODE_MISSING_ARG
        // yielding the same text. Any other value, such as -1 or 10, yields MSG_UNKNOWN.
        switch (code){
            case CODE_OK:
                return MSG_OK;
            case CODE_MISSING_PARAM:
                return MSG_MISSING_PARAM;
            case CODE_NOT_FOUND:
                return MSG_NOT_FOUND;
            case CODE_MISMATCH:
                return MSG_MISMATCH;
            case CODE_NO_PERMISSION:
                return MSG_NO_PERMISSION;
            case CODE_MISSING_ARG:
                return MSG_MISSING_ARG;
            case CODE_DUPLICATE:
                return MSG_DUPLICATE;
            case CODE_SYSTEM_ERROR:
                return MSG_SYSTEM_ERROR;
            case CODE_INPUT_ERROR:
                return MSG_INPUT_ERROR;
            case CODE_UPDATE_APP:
                return MSG_UPDATE_APP;
            default:
                return MSG_UNKNOWN;
        }
    }
}
