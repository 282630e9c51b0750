/*
 * Declares generic Retrofit calls. get sends its map as query parameters and post sends it as form
 * fields. The two data.php calls differ only in return type: one returns a Call, which must be
 * executed or enqueued, and the other an Observable.
 */
package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.http.BaseMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BaseInfo {
    @GET("/")
    Observable<BaseInfo> get(@QueryMap Map<String, Object> params) ;

    @POST("/")
    @FormUrlEncoded
    Observable<BaseInfo> post(@FieldMap Map<String, Object> params) ;

    @GET("/data.php")
    Call<BaseMessage> test() ;

    @GET("/data.php")
    Observable<BaseMessage> testObservable() ;
}
