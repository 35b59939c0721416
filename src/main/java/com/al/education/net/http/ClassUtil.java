package com.al.education.net.http;

public class ClassUtil {

    /**
     * 根据方法调度获取调用方法的方法名
     * getStackTrace()方法获得一个stack数组，然后按index获得对应调用层的方法名
     */
    public static String getCallMethodName(int index) {
        String name = Thread.currentThread().getStackTrace()[index].getMethodName();
        return name;
    }


}
