/*
 * Declares the article endpoints as a Retrofit service interface, each method a form-encoded POST
 * returning an RxJava Observable of Articles. Every method sends an auth field; the zixun list
 * methods add an int type field, zixunById adds a long id and selectMsg adds a keyword string.
 * With Retrofit's RxJava adapter, the request is made when the Observable is subscribed, not when
 * the method is called.
 */
package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.http.Articles;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArticleInfo {
    /**
     * Holds a host-only address; because every path below starts with a slash, paths resolve from
     * the root of whatever base URL a Retrofit instance is given.
     */
    String URL = "https://api.shop.example" ;

    //首页推荐资讯
    @POST("/api/article/get_tuijian_zixun")
    @FormUrlEncoded
    Observable<Articles> recommentMsg(@Field("auth") String auth);

    //首页头条资讯
    @POST("/api/article/get_home_toutiao")
    @FormUrlEncoded
    Observable<Articles> shouyeToutiao(@Field("auth") String auth);

    //首页推荐资讯
    @POST("/api/article/get_home_tuijian")
    @FormUrlEncoded
    Observable<Articles> shouyeTuijian(@Field("auth") String auth);

    //首页最新明星资讯
    @POST("/api/article/get_home_mingxing_zuixin")
    @FormUrlEncoded
    Observable<Articles> shouyeMingxingZuixin(@Field("auth") String auth);

    //首页明星推荐
    @POST("/api/article/get_home_mingxing_tuijian")
    @FormUrlEncoded
    Observable<Articles> shouyeMingxingTuijian(@Field("auth") String auth);

    //首页展会资讯
    @POST("/api/article/get_home_zhanhui")
    @FormUrlEncoded
    Observable<Articles> shouyeZhanhui(@Field("auth") String auth);

    //资讯页面底部最新资讯
    @POST("/api/article/get_zixun_zuixin_bottom")
    @FormUrlEncoded
    Observable<Articles> zixunZuixinBottom(@Field("auth") String auth, @Field("type") int type );

    //资讯头条
    @POST("/api/article/get_zixun_toutiao")
    @FormUrlEncoded
    Observable<Articles> zixunToutiao(@Field("auth") String auth, @Field("type") int type );

    //资讯页面推荐资讯
    @POST("/api/article/get_zixun_tuijian")
    @FormUrlEncoded
    Observable<Articles> zixunTuijian(@Field("auth") String auth, @Field("type") int type );

    //资讯页面热门资讯
    @POST("/api/article/get_zixun_remen")
    @FormUrlEncoded
    Observable<Articles> zixunRemen(@Field("auth") String auth, @Field("type") int type );

    //资讯页面最新资讯
    @POST("/api/article/get_zixun_zuixin")
    @FormUrlEncoded
    Observable<Articles> zixunZuixin(@Field("auth") String auth, @Field("type") int type );

    //资讯页面热词
    @POST("/api/article/get_zixun_reci")
    @FormUrlEncoded
    Observable<Articles> zixunReci(@Field("auth") String auth, @Field("type") int type );

    //资讯页面讯息详情 请求获得
    @POST("/api/article/get_zixun_by_id")
    @FormUrlEncoded
    Observable<Articles> zixunById(@Field("auth") String auth, @Field("id") long id);

    //根据关键字查询相关的资讯
    @POST("/api/article/select_zixun")
    @FormUrlEncoded
    Observable<Articles> selectMsg(@Field("auth") String auth, @Field("keyword") String keyword);
}
