/*
 * Supplies RxJava consumers for network results. updateCheck intercepts any BaseMessage whose code
 * asks for an app update and posts an UpdateEvent on the default EventBus; every other result goes
 * to the caller's CheckResult callback. doOnError builds a consumer that only prints the
 * throwable's stack trace. The static fields give one shared instance per result type, fixing T
 * for compile-time typing.
 */
package com.torvera.app.watchstore.model.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.UserInfo;
import com.torvera.app.watchstore.model.events.UpdateEvent;
import com.torvera.app.watchstore.net.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function : 错误处理
 * ---------------------------------------
 */

public class ErrorHandler<T> {
    /**
     * ErrorHandler has no fields, so every caller can share these instances without sharing any
     * state.
     */
    public static ErrorHandler<List<Product>> productListErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<List<Article>> articleListErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<Articles> articlesErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<Products> productsErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<UserInfo> userInfoErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<List<CommonInfo>> commonInfoListErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<String> stringErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<BaseMessage> baseMessageErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<ProductImages> productImagesErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<Comments> commentsErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<VersionInfo> versionInfoErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<SearchResult> searchResultErrorHandler = new ErrorHandler<>();
    public static ErrorHandler<UserComments> userCommentsErrorHandler = new ErrorHandler<>();

    public ErrorHandler() {
    }

    public Observable<T> onErrorResumeNext() {
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {

            }
        };
    }

    /**
     * 处理异常
     */
    public static Consumer<Throwable> doOnError() {
        // Prints the stack trace and returns normally; the consumer itself neither rethrows nor
        // wraps the error.
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
            }
        };
    }

    /**
     * 检查返回码，为 9 时发送更新事件，否则交给 checkResult
     */
    public Consumer<T> updateCheck(final CheckResult<T> checkResult) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                // Only results that are BaseMessage instances, such as Comments, have their code
                // checked. A String result can never match, so it always goes straight to
                // checkResult.
                if (t instanceof BaseMessage) {
                    BaseMessage baseMessage = (BaseMessage) t;
                    if (baseMessage.getCode() == ApiClient.CODE_UPDATE_APP) {
                        EventBus.getDefault().post(new UpdateEvent());
                        // Returning here means the callback never receives an update-required
                        // response.
                        return;
                    }
                }
                // With a null callback, a result that passes the check is dropped without notice.
                if (checkResult != null) {
                    checkResult.getResult(t);
                }
            }
        };
    }

    /**
     * Callback that receives each result not intercepted by updateCheck.
     */
    public interface CheckResult<T> {
        void getResult(T result);
    }
}
