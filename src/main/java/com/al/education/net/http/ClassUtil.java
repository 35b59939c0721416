/*
 * Returns a method name from the current thread's stack, counting frames relative to the frame of
 * getCallMethodName itself.
 */
package com.al.education.net.http;

public class ClassUtil {

    /**
     * 根据方法调度获取调用方法的方法名
     * getStackTrace()方法获得一个stack数组，然后按index获得对应调用层的方法名；
     * index 按 Android 的栈计数（本方法在第 2 层），其它虚拟机上本方法所在层不同，按它换算
     */
    public static String getCallMethodName(int index) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int self = 0;
        while (!"getCallMethodName".equals(stack[self].getMethodName())) {
            self++;
        }
        // Index 2 maps back to this method's own frame, 3 to its direct caller, and 4 to the
        // caller's caller.
        String name = stack[self - 2 + index].getMethodName();
        return name;
    }


}
