// Stand-in for the JPush SDK (not served here): registration with the push host gives a stored random registration id,
// which the app's push receiver is told of; a custom message reaches the receiver when the push server's side of this
// stand-in (sendCustomMessage) hands it to this install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_registration";
    /** The action of the broadcast that JPush sends to the app's receiver (a JPushMessageReceiver). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
        context.sendBroadcast(toReceiver(context).putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context)));
    }

    /**
     * Empty until init has registered this install.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("id", "");
    }

    /** The push server's side: a custom message sent to this install reaches its receiver. */
    public static void sendCustomMessage(Context context, String message) {
        context.sendBroadcast(toReceiver(context).putExtra(EXTRA_MESSAGE, message));
    }

    private static Intent toReceiver(Context context) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).addCategory(context.getPackageName());
    }
}
