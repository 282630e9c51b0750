/*
 * Small static helpers shared across screens: request timestamps, toasts, Base64 text encoding,
 * keyboard hiding, dp conversion, picture URL completion, empty-value text and parsing of picture
 * path lists.
 */
package com.torvera.app.watchstore.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常用工具
 */
public class CommonUtils {

    /** 图片服务器 */
    private static final String IMAGE_HOST = "http://www.shop.example";

    /**
     * 请求的 auth 参数。应用密钥不在代码中，这里只带时间戳
     */
    public static String buildSignature() {
        // Whole seconds, truncated from milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 密码编码：UTF-8 的 Base64，不换行
     */
    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Hiding needs a focused view with a window token; without one nothing happens.
        if (imm.isActive() && focus != null && focus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 相对路径补全为图片地址，完整地址原样返回
     */
    public static String buildFullUrl(String path) {
        // startsWith("http") also matches https, so both absolute forms pass through unchanged, as
        // does null.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return IMAGE_HOST + path;
    }

    /**
     * 空值显示为“暂无”
     */
    public static String valueOrDefault(String value) {
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }

    /**
     * 图片路径列表：JSON 数组或逗号分隔，不返回 null
     */
    public static List<String> parseStringList(String text) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        if (text.trim().startsWith("[")) {
            // A leading '[' after trimming selects Gson parsing as a JSON string array.
            return new Gson().fromJson(text, new TypeToken<List<String>>() {}.getType());
        }
        // split drops trailing empty pieces, so "a.jpg,b.jpg," yields two entries; spaces around
        // the commas are kept.
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }
}
