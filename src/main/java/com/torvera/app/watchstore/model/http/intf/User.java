/*
 * Declares user account endpoints as Retrofit form-encoded POSTs returning RxJava Observables:
 * logins, mobile binding, removing a WX authorization, password reset and change, registration,
 * mobile change, and listing a user's comments. Most methods take an explicit auth field; wxLogin
 * and changePassword do not.
 */
package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.http.BaseMessage;
import com.torvera.app.watchstore.model.http.UserComments;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface User {
    String URL = "https://api.shop.example" ;

    /**
     * Every map entry becomes a form field and nothing else is added, so the caller supplies all
     * the fields, with String values sent as given.
     */
    @POST("/api/user/wx_login")
    @FormUrlEncoded
    Observable<UserInfo> wxLogin(@FieldMap Map<String, String> params) ;

    @POST("/api/user/account_login")
    @FormUrlEncoded
    Observable<UserInfo> accountLogin(@Field("auth")String auth, @Field("account")String account, @Field("password")String password) ;

    @POST("/api/user/check_code_login")
    @FormUrlEncoded
    Observable<UserInfo> checkCodeLogin(@Field("auth")String auth, @Field("mobile")String mobile, @Field("checkcode")String checkcode) ;

    @POST("/api/user/is_bind_mobile")
    @FormUrlEncoded
    Observable<BaseMessage> isBindMobile(@Field("auth")String auth, @Field("thirdid")String thirdid) ;

    @POST("/api/user/delete_wx_auth")
    @FormUrlEncoded
    Observable<UserInfo> deleteWXAuth(@Field("auth")String auth, @Field("mobile")String mobile, @Field("openid")String openid) ;

    @POST("/api/user/reset_password")
    @FormUrlEncoded
    Observable<UserInfo> resetPassword(@Field("auth")String auth, @Field("mobile")String mobile, @Field("checkcode")String checkcode, @Field("password")String password);

    @POST("/api/user/regist_user")
    @FormUrlEncoded
    Observable<UserInfo> registUser(@Field("auth")String auth, @Field("mobile")String mobile, @Field("checkcode")String checkcode, @Field("password")String password) ;

    @POST("/api/user/change_mobile")
    @FormUrlEncoded
    Observable<UserInfo> changeMobile(@Field("auth")String auth,@Field("uid")int uid, @Field("mobile")String mobile, @Field("newmobile")String newmobile, @Field("checkcode")String checkcode) ;

    /**
     * The request carries only uid, oldpass and newpass, with no auth field.
     */
    @POST("/api/user/change_password")
    @FormUrlEncoded
    Observable<BaseMessage> changePassword(@Field("uid")int uid, @Field("oldpass")String oldpass, @Field("newpass")String newpass) ;

    /**
     * The path sits under /api/product, yet the response is read as UserComments; uid is a long
     * here, while changeMobile takes an int uid.
     */
    @POST("/api/product/user_comments")
    @FormUrlEncoded
    Observable<UserComments> userComments(@Field("auth")String auth, @Field("uid")long uid) ;
}
