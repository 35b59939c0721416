/*
 * Contact address record with id, contact name, phone and address. Serializable, so it can be
 * passed between screens in an Intent.
 */
package com.al.education.bean;

import java.io.Serializable;

public class AdrressBean implements Serializable {

    private String id;
    private String contacts;
    private String tel;
    private String address;
    private String reserved1;

    public String getId() {
        return id;
    }

    public String getContacts() {
        return contacts;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getReserved1() {
        return reserved1;
    }
}
