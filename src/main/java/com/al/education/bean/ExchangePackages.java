/*
 * Only the nested class holding a package id is declared here.
 */
package com.al.education.bean;

public class ExchangePackages {


    public static class ExchangePackagesBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
