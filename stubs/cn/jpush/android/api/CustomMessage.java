// Stand-in for the JPush SDK (not served here): a custom (pass-through) message as the app's receiver gets it.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
