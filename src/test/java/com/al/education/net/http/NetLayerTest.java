package com.al.education.net.http;

import android.app.Application;

import com.al.education.UiDriver;
import com.al.education.application.MyApplication;
import com.al.education.bean.LoginBean;
import com.al.education.common.BuildConfig;
import com.al.education.net.http.model.ErrorModel;
import com.al.education.net.http.model.ResultModel;
import com.al.education.net.http.repository.ApiRepository;
import com.al.education.ui.activity.StartActivity;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's net layer as the app joins it: ApiRepository → RetrofitManager → MyObserver → RetrofitCallback. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {

    /**
     * Observable.never() never emits, so this lifecycle never ends a request while a test waits
     * for it.
     */
    private final LifecycleTransformer lifecycle = RxLifecycle.bind(Observable.never());

    /** What a callback received: the result on success, the error on failure. */
    static class Answer<T> extends RetrofitCallback<T> {
        ResultModel<T> result;
        ErrorModel error;

        @Override
        public void onSuccess(ResultModel<T> result) {
            this.result = result;
        }

        @Override
        public void onFailed(ErrorModel errorModel) {
            error = errorModel;
        }

        /**
         * Returns this so that a check can follow in the same expression; waitFor fails the test
         * if neither field is set within 10 s.
         */
        Answer<T> await() {
            UiDriver.waitFor(() -> result != null || error != null);
            return this;
        }
    }

    @Before
    public void pointAtStandIn() {
        BuildConfig.BASE_URL = BackendStandIn.start();
    }

    @Test
    public void loginWithSmsCodeReachesOnSuccessAndWrongCodeTheErrorPath() {
        String phone = "13800000001";
        Answer<String> sent = new Answer<>();
        ApiRepository.getInstance().sendCode(lifecycle, phone, "1", sent);
        assertNotNull(sent.await().result);

        Answer<LoginBean.UserBean> wrong = new Answer<>();
        ApiRepository.getInstance().appLogin(lifecycle, phone, "0000000", wrong);
        assertNull(wrong.await().result);
        assertTrue(wrong.error.getErrorCode() != StatusCode.SUCCESS);

        Answer<LoginBean.UserBean> right = new Answer<>();
        ApiRepository.getInstance().appLogin(lifecycle, phone, BackendStandIn.smsCode(phone), right);
        assertEquals(StatusCode.SUCCESS, right.await().result.getCode());
        assertEquals(phone, right.result.getData().getMobile());
    }

    @Test
    public void expiredTokenFailsWith405AndReturnsToLogin() {
        String phone = "13800000002";
        Answer<String> sent = new Answer<>();
        ApiRepository.getInstance().sendCode(lifecycle, phone, "1", sent);
        sent.await();
        Answer<LoginBean.UserBean> login = new Answer<>();
        ApiRepository.getInstance().appLogin(lifecycle, phone, BackendStandIn.smsCode(phone), login);
        LoginBean bean = new LoginBean();
        bean.setUser(login.await().result.getData());
        // Stored as the app's login, so the token failure below has a login to clear.
        MyApplication.getApplication().setLoginBean(bean);

        BackendStandIn.expireTokens();
        Application app = RuntimeEnvironment.getApplication();
        Answer<LoginBean.UserBean> info = new Answer<>();
        ApiRepository.getInstance().getInfo(app, lifecycle, bean.getUser().getId() + "", info);
        assertEquals(StatusCode.TOKEN_ERROR, info.await().error.getErrorCode());
        // The token error must also clear the stored login and ask the host to start
        // StartActivity, sending the user back to log in.
        assertNull(MyApplication.getApplication().getLoginBean());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
