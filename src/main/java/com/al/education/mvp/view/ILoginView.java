package com.al.education.mvp.view;

import com.al.education.base.IView;
import com.al.education.bean.LoginBean;

/**
 * 登录/注册 实现接口类
 */
public interface ILoginView extends IView {
    // 登录成功
    void onLoginsucess(LoginBean model);


}
