/*
 * A list of records; ListBean adds nothing to TicketAccountRecordBean's fields.
 */
package com.al.education.bean;

import java.util.List;

public class StarRecordBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends TicketAccountRecordBean {
    }
}
