/*
 * Detects notches on Huawei, Oppo and Vivo phones and gives their heights. The Huawei and Vivo
 * checks call vendor system classes by reflection, so on other devices the lookup throws, is
 * logged, and the method answers false or 0. The Oppo check reads a system feature flag, and the
 * Oppo and Vivo heights are fixed values.
 */
package com.al.education.utils;

import android.content.Context;
import android.util.Log;

import com.al.education.application.MyApplication;

import java.lang.reflect.Method;

/**
 * Notch (cutout) checks of the vendors that had their own API before Android 9.
 */
public class NotchScreenUtil {

    private static final String TAG = "NotchScreenUtil";
    /**
     * Vivo: FtFeature flag of a notch.
     */
    private static final int VIVO_NOTCH = 0x00000020;

    public static boolean hasNotchInScreenAtHuawei() {
        try {
            // On a phone without this class, loadClass throws ClassNotFoundException, which the
            // catch below turns into false.
            Class<?> cls = MyApplication.getApplication().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored; the Boolean
            // result is then unboxed.
            return (Boolean) get.invoke(cls);
        } catch (Exception e) {
            Log.i(TAG, "hasNotchInScreenAtHuawei: " + e);
            return false;
        }
    }

    /**
     * @return the notch height in px, 0 when unknown
     */
    public static int getNotchSizeAtHuawei() {
        try {
            Class<?> cls = MyApplication.getApplication().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = cls.getMethod("getNotchSize");
            int[] size = (int[]) get.invoke(cls);
            // The height is taken from the second entry of the returned array.
            return size[1];
        } catch (Exception e) {
            Log.i(TAG, "getNotchSizeAtHuawei: " + e);
            return 0;
        }
    }

    public static boolean hasNotchInScreenAtOppo() {
        return MyApplication.getApplication().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Oppo documents a fixed notch height of 80px.
     */
    public static int getNotchSizeAtOppo() {
        return 80;
    }

    public static boolean hasNotchInScreenAtVivo() {
        try {
            Context context = MyApplication.getApplication();
            Class<?> cls = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = cls.getMethod("isFeatureSupport", int.class);
            return (Boolean) get.invoke(cls, VIVO_NOTCH);
        } catch (Exception e) {
            Log.i(TAG, "hasNotchInScreenAtVivo: " + e);
            return false;
        }
    }

    /**
     * Vivo documents a notch height of 27dp.
     */
    public static int getNotchSizeAtVivo() {
        return DpTools.dp2px(27);
    }
}
