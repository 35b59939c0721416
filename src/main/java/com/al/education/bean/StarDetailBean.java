/*
 * A total count plus a list of entries whose fields all come from TicketAccountRecordBean.
 */
package com.al.education.bean;

import java.util.List;

public class StarDetailBean {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends TicketAccountRecordBean {
    }
}
