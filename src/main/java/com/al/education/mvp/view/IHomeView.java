package com.al.education.mvp.view;

import com.al.education.base.IView;
import com.al.education.bean.HomeBean;

/**
 * 首页实现接口类
 */
public interface IHomeView extends IView {
    // APP首页基础数据
    void getHomeResult(HomeBean model);

    // 单页内容接口列表
    void getArByPageResult(String strJson);
}
