/*
 * An RxJava Observer that turns one response stream into RetrofitCallback calls. onSubscribe
 * passes the Disposable to the callback and starts it. onNext casts each item to ResultModel and
 * dispatches it by its code. onError maps the exception type to a status code and a message.
 * Because _failed already triggers completion, the mFailed flag stops onComplete from completing a
 * second time.
 */
package com.al.education.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.al.education.R;
import com.al.education.application.MyApplication;
import com.al.education.net.http.model.ResultModel;
import com.al.education.utils.NetworkUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

public class MyObserver<T> implements Observer<T> {
    private final Context mContext;
    private final RetrofitCallback<T> mRetrofitCallback;
    /**
     * Set in onNext whenever the item was null or its code was not SUCCESS.
     */
    private boolean mFailed;

    public MyObserver(Context context, RetrofitCallback<T> retrofitCallback) {
        mContext = context;
        mRetrofitCallback = retrofitCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mRetrofitCallback.setDisposable(d);
        mRetrofitCallback._start();
    }

    @Override
    public void onNext(T t) {
        // Logs the method name "onNext" under this class's simple name.
        Logger.printMethod(this);
        if (mRetrofitCallback == null) return;
        // The failure flag must be set before dispatching, because onComplete reads it after
        // onNext returns.
        mFailed = t == null || ((ResultModel) t).getCode() != StatusCode.SUCCESS;
        if (t == null) {
            mRetrofitCallback._failed(StatusCode.FAILED, mContext.getString(R.string.common_load_failed));
            return;
        }
        ResultModel result = (ResultModel) t;
        if (result.getCode() == StatusCode.SUCCESS) {
            mRetrofitCallback._success(result);
        } else if (result.getCode() == StatusCode.TOKEN_ERROR) {
            mRetrofitCallback._failed(result.getCode(), "登录信息已过期，请重新登录");
            MyApplication.getApplication().reLogin();
        } else {
            mRetrofitCallback._failed(result.getCode(), result.getMsg());
        }
    }

    /**
     * http异常。
     * 注：
     * 程序异常，最终都会走到这里，这个按异常提示即可
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The connectivity check comes first, so with no network every exception reports
        // FAILED_NO_NETWORK whatever its type.
        if (!NetworkUtils.isConnected()) {
            mRetrofitCallback._failed(StatusCode.FAILED_NO_NETWORK, mContext.getString(R.string.common_request_no_network));
        } else {
            if (e instanceof HttpException) {
                //服务器返回的HTTP错误
                HttpException httpException = ((HttpException) e);
                String errorString = httpException.message();
                // For an HTTP status such as 404, that status becomes the code and its reason
                // phrase becomes the message. A fixed text is used when the phrase is empty.
                mRetrofitCallback._failed(httpException.code(), TextUtils.isEmpty(errorString)?"服务器响应异常":errorString);
            } else if (e instanceof IOException) {
                //IOException 请求IO异常
                mRetrofitCallback._failed(StatusCode.FAILED_SYS, mContext.getString(R.string.common_request_time_out));
            } else if (e instanceof JsonIOException || e instanceof JsonSyntaxException) {//解析错误
                // Gson parse failures report FAILED_NO_DATA (201) with a data-error string.
                mRetrofitCallback._failed(StatusCode.FAILED_NO_DATA, mContext.getString(R.string.common_request_net_data_err));
            } else {
                mRetrofitCallback._failed(StatusCode.FAILED, e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {
        // onError does not lead here under the RxJava contract, and failures from onNext have
        // already completed through _failed.
        if (!mFailed) mRetrofitCallback._complete();
    }

}
