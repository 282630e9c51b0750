package com.torvera.app.watchstore.model.http.intf;

import io.reactivex.Observable;

import com.torvera.app.watchstore.model.http.BaseMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaseInfo {
    @GET("/")
    Observable<BaseInfo> get(@FieldMap Map<String, Object> params) ;

    @POST("/")
    Observable<BaseInfo> post(@FieldMap Map<String, Object> params) ;

    @GET("/data.php")
    Call<BaseMessage> test() ;

    @GET("/data.php")
    Observable<BaseMessage> testObservable() ;
}
