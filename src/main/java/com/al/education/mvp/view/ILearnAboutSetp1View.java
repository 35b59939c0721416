package com.al.education.mvp.view;

import com.al.education.base.IView;

/**
 * 了解更多第一步
 */
public interface ILearnAboutSetp1View extends IView {
    // 修改手机号
    void updateSucess();

    // 验证手机是否存在
    void checkPhoneResult();

    // 获取验证码
    void sendCodeSucess();
}
