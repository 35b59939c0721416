package com.al.education.bean;

/**
 * Base of the beans shown by multi-type adapters; type picks the item view.
 */
public class BaseTypeBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
