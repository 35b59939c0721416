package com.al.education.net.http;

import com.al.education.application.MyApplication;
import com.al.education.bean.LoginBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {

    private HttpClient() {
    }

    /**
     * Client for Retrofit. Certificates and host names are checked by OkHttp's platform defaults.
     * Each request carries the logged-in user's token header, as the raw calls in BaseMvpActivity do.
     */
    public static OkHttpClient getHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        LoginBean loginBean = MyApplication.getApplication().getLoginBean();
                        if (loginBean != null && loginBean.getUser() != null && loginBean.getUser().getToken() != null) {
                            builder.header("token", loginBean.getUser().getToken());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }
}
