/*
 * Pairs a layout type code with a list of NewHbgDataBean items, and the public constants name the
 * type codes 1 to 5 and 27 that the type field carries.
 */
package com.al.education.bean.hbg;

import com.al.education.bean.NewHbgDataBean;

import java.util.List;

public class NewHbg2Bean {
    public static  final int Top=1;
    public static  final int Center=2;
    public static  final int Bottom=3;
    public static  final int Center_top=4;
    public static  final int Center_bottom=5;
    public static  final int Top27=27;

    /**
     * Nothing checks the value against the constants, so any int can be stored here.
     */
    private int type;//1top 2center 3bottom 4center_top 5center_bottom 27
    private List<NewHbgDataBean> bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<NewHbgDataBean> getBean() {
        return bean;
    }

    public void setBean(List<NewHbgDataBean> bean) {
        this.bean = bean;
    }




}
