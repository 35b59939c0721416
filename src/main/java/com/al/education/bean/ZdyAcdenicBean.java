package com.al.education.bean;

import java.util.List;

public class ZdyAcdenicBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Same keys as DataBean: timeSlot, reportName.
     */
    public static class ListBean extends DataBean {
    }
}
