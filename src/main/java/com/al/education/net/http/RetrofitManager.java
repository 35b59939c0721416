/*
 * A singleton that holds a configured Retrofit and a per-interface cache of generated service
 * proxies. Retrofit uses the shared HttpClient, BASE_URL, the RxJava2 call adapter and a Gson
 * converter. Both call overloads use reflection to find the service method named after whoever
 * invoked call. They run that method on the io scheduler, deliver results on the main thread, and
 * pass everything through MyObserver into the callback. Reflection failures go through MyObserver
 * as errors as well. getApiObservable performs the same lookup for an explicit method name but
 * returns the Observable without subscribing to it.
 */
package com.al.education.net.http;

import android.content.Context;

import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private Retrofit mRetrofit;
    private static RetrofitManager mInstance;
    private Context mContext;
    /**
     * Maps each service interface class to the proxy Retrofit generated for it.
     */
    private final Map<Class, Object> mServiceCache = new ConcurrentHashMap<>();

    public RetrofitManager(Context context) {
        mContext = context;
        mRetrofit = new Retrofit.Builder()
                .client(HttpClient.getHttpClient())
                .baseUrl(BuildConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The instance is built with the application context, so MyObserver can read string resources
     * without an Activity.
     */
    public static RetrofitManager getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitManager.class) {
                mInstance = new RetrofitManager(MyApplication.getApplication());
            }
        }
        return mInstance;
    }

    public void call(Class clazz, LifecycleTransformer lifecycleTransformer, Object request, RetrofitCallback retrofitCallback) {
        // The request is logged through FIELD_GSON, so fields marked @Expose(serialize=false) do
        // not appear in this log.
        Logger.e("HTTP请求参数", GsonUtil.toJson(request));
        try {
            // A missing proxy is created once and cached, so later calls for the same interface
            // reuse it.
            Object apiService = mServiceCache.get(clazz);
            synchronized (mServiceCache) {
                if (apiService == null) {
                    apiService = create(clazz);
                    mServiceCache.put(clazz, apiService);
                }
            }

            //ApiService中方法名要和当前方法同名
            String methodName = ClassUtil.getCallMethodName(4);
            // getCallMethodName(4) from inside call names the method that invoked call. A
            // presenter method named getHome therefore runs the service's getHome. The declared
            // parameter type must equal request's exact runtime class, not a supertype.
            Method method = apiService.getClass().getDeclaredMethod(methodName, request.getClass());
            Observable observable = (Observable) method.invoke(apiService, request);
            // The lifecycle transformer is optional; when it is given, the request is tied to the
            // bound component's lifecycle.
            if(lifecycleTransformer != null) observable = observable.compose(lifecycleTransformer);
            // The network work runs on an io thread, while every callback hook runs on the Android
            // main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext, retrofitCallback));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            // InvocationTargetException and the other reflection errors are not handled specially
            // by MyObserver. With a network present, they therefore reach the callback as FAILED
            // (5) with the exception message.
            notifyFailure(e, retrofitCallback);
        }

    }

    /**
     * Same flow as the overload above, but it looks up and invokes a parameterless service method.
     */
    public void call(Class clazz, LifecycleTransformer lifecycleTransformer, RetrofitCallback retrofitCallback) {
        try {
            Object apiService = mServiceCache.get(clazz);
            synchronized (mServiceCache) {
                if (apiService == null) {
                    apiService = create(clazz);
                    mServiceCache.put(clazz, apiService);
                }
            }

            //ApiService中方法名要和当前方法同名
            String methodName = ClassUtil.getCallMethodName(4);
            Method method = apiService.getClass().getDeclaredMethod(methodName);
            Observable observable = (Observable) method.invoke(apiService);
            if(lifecycleTransformer != null) observable = observable.compose(lifecycleTransformer);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver(mContext, retrofitCallback));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            notifyFailure(e, retrofitCallback);
        }

    }


    /**
     * The caller must choose schedulers and subscribe. A lookup failure is deferred as
     * Observable.error, so it only surfaces on subscription.
     */
    public Observable getApiObservable(Class clazz, String methodName, Object request) {
        Object apiService = mServiceCache.get(clazz);
        synchronized (mServiceCache) {
            if (apiService == null) {
                apiService = create(clazz);
                mServiceCache.put(clazz, apiService);
            }
        }

        Observable observable = null;
        try {
            Method method = apiService.getClass().getDeclaredMethod(methodName, request.getClass());
            observable = (Observable) method.invoke(apiService, request);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            observable = Observable.error(e);
        }
        return observable;
    }

    /**
     * Parameter types come from each argument's runtime class, so every argument must be non-null.
     * A single-argument call resolves to the fixed-arity overload above rather than this one.
     */
    public Observable getApiObservable(Class clazz, String methodName, Object... requestList) {
        Object apiService = mServiceCache.get(clazz);
        synchronized (mServiceCache) {
            if (apiService == null) {
                apiService = create(clazz);
                mServiceCache.put(clazz, apiService);
            }
        }

        Observable observable = null;
        try {
            Class[] requestTypes = new Class[requestList.length];
            for (int i = 0; i < requestList.length; i++) {
                requestTypes[i] = requestList[i].getClass();
            }
            Method method = apiService.getClass().getDeclaredMethod(methodName, requestTypes);
            observable = (Observable) method.invoke(apiService, requestList);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            observable = Observable.error(e);
        }
        return observable;
    }

    /**
     * The error Observable is subscribed synchronously on the current thread, so the callback gets
     * onStart and the mapped failure before call returns.
     */
    private void notifyFailure(Throwable e, RetrofitCallback retrofitCallback) {
        Observable observable = Observable.error(e);
        observable.subscribe(new MyObserver(mContext, retrofitCallback));
    }

    /**
     * Retrofit generates a proxy that implements the given service interface.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

}
