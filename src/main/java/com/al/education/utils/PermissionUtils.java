package com.al.education.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests; the answer (true only when every permission is granted) goes to
 * the callback.
 */
public class PermissionUtils {

    public interface GetPermisssion {
        void getPermission(boolean isGet);
    }

    /**
     * At start-up: storage, for the splash ad and the cached lessons.
     */
    public void getSplashPermisiion(Activity activity, GetPermisssion getPermisssion) {
        request(activity, getPermisssion);
    }

    /**
     * Before a lesson, a book or a practice: storage, the microphone (speech scoring, dubbing)
     * and the camera (lessons, own videos).
     */
    public void getPermisiion(Activity activity, GetPermisssion getPermisssion) {
        request(activity, getPermisssion, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /**
     * Asks for storage too below Android 13, which refuses the storage permissions to new apps
     * (their own external files need none).
     */
    private void request(Activity activity, final GetPermisssion getPermisssion, String... others) {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        permissions.addAll(Arrays.asList(others));
        if (permissions.isEmpty()) {
            if (getPermisssion != null) {
                getPermisssion.getPermission(true);
            }
            return;
        }
        new RxPermissions((FragmentActivity) activity).request(permissions.toArray(new String[0])).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (getPermisssion != null) {
                    getPermisssion.getPermission(granted);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}
