/*
 * Declares Retrofit form-encoded POST endpoints for shared data (common info entries, the district
 * list and version data), each sending an auth field and returning an RxJava Observable.
 */
package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.District;
import com.torvera.app.watchstore.model.http.VersionInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonInfoIntf {
    String URL = "https://api.shop.example" ;

    //公共请求，如版本号，状态量
    @POST("/api/common/common_info")
    @FormUrlEncoded
    Observable<List<CommonInfo>> getCommonInfo(@Field("auth") String auth, @Field("size") int size) ;

    @POST("/api/common/district")
    @FormUrlEncoded
    Observable<List<District>> getDistrict(@Field("auth") String auth) ;

    /**
     * getNewestVersion and testUpdate both yield a VersionInfo, whose isForceUpdate tells whether
     * the update is mandatory.
     */
    @POST("/api/common/get_newest_vasition")
    @FormUrlEncoded
    Observable<VersionInfo> getNewestVersion(@Field("auth") String auth) ;

    @POST("/api/common/test_update")
    @FormUrlEncoded
    Observable<VersionInfo> testUpdate(@Field("auth") String auth) ;  //测试更新
}
