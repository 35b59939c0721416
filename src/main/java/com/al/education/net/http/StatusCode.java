/*
 * Integer result codes: 200 and 405 are compared with server response codes, while the others are
 * assigned locally on failure.
 */
package com.al.education.net.http;

public class StatusCode {

    public static final int SUCCESS = 200;
    public static final int FAILED = 5;
    public static final int FAILED_NO_NETWORK = 4;
    public static final int FAILED_SYS = 500;
    public static final int FAILED_NO_DATA = 201;
    public static final int TOKEN_ERROR = 405;
}
