/*
 * A base callback for one request. MyObserver calls the underscore entry points, which forward to
 * the hooks that subclasses override. Every failure also runs the completion hook.
 */
package com.al.education.net.http;

import android.text.TextUtils;

import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;

import io.reactivex.disposables.Disposable;

    public abstract class RetrofitCallback<T> {

        private Disposable mDisposable;

        public void setDisposable(Disposable disposable) {
            mDisposable = disposable;
        }

        public void onStart() {
        }

    public abstract void onSuccess(ResultModel<T> result);

    public abstract void onFailed(ErrorModel errorModel);

    public void onCompleted() {
    }

        public void _start(){
            onStart();
        }

        public void _success(ResultModel<T> result) {
            onSuccess(result);
        }

        /**
         * An empty or null message becomes a single space, so ErrorModel always receives non-empty
         * text. Completion then follows immediately.
         */
        public void _failed(int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = " ";
        }
        onFailed(new ErrorModel(code,msg));
            _complete();
        }

        public void _cancel() {
            onCancel();
        }

        public void _complete() {
            onCompleted();
        }

        /**
         * Cancelling only disposes the request and fires completion when onSubscribe has already
         * stored a Disposable. Before that point it does nothing.
         */
        public void onCancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
            _complete();
        }
    }


}
