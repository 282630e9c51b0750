/*
 * Holds one shared sender whose generated code and last successfully texted phone persist between
 * calls, so a later check can compare what the user typed against them.
 */
package com.torvera.app.watchstore.sms;

import android.telephony.SmsManager;

import java.util.Random;

/**
 * Sends a generated verification code to a phone by SMS and remembers both for the check.
 */
public class SmsSender {

    private static final SmsSender instance = new SmsSender();

    private final Random random = new Random();
    private SmsCallback callback;
    private String sentPhone;
    private int generatedCode;

    public static SmsSender getInstance() {
        return instance;
    }

    public void setCallback(SmsCallback callback) {
        this.callback = callback;
    }

    public int generateCode() {
        // nextInt(900000) gives 0..899999, so the code is always six digits, 100000..999999; each
        // call replaces the remembered one.
        generatedCode = 100000 + random.nextInt(900000);
        return generatedCode;
    }

    public void sendCode(String phone, int code) {
        try {
            SmsManager.getDefault().sendTextMessage(phone, null, "您的验证码是：" + code, null, null);
            // Recorded only after the send call returns without throwing; on an exception the
            // earlier phone stays and onFailure is called instead.
            sentPhone = phone;
            if (callback != null) {
                callback.onSuccess(phone, String.valueOf(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public String getSentPhone() {
        return sentPhone;
    }

    public int getGeneratedCode() {
        return generatedCode;
    }

    public interface SmsCallback {
        void onSuccess(String phone, String code);

        void onFailure();
    }
}
