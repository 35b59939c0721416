/*
 * Extends BaseHbgDetailBean with a list of book entries that starts empty, so getList returns
 * non-null until setList replaces it.
 */
package com.al.education.bean;

import java.util.ArrayList;
import java.util.List;

public class HbgDetailBean3 extends BaseHbgDetailBean {


    List<HbDetailBean.BooksBean> list = new ArrayList<>();

    public List<HbDetailBean.BooksBean> getList() {
        return list;
    }

    public void setList(List<HbDetailBean.BooksBean> list) {
        this.list = list;
    }
}
