/*
 * Holds a list of resource names as strings.
 */
package com.al.education.bean;

import java.util.List;

public class CheckResouceBean {

    private List<String> name;

    public List<String> getName() {
        return name;
    }
}
