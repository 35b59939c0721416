/*
 * Turns each JPush callback into a post on EventBus's default bus, so subscribers registered at
 * that moment receive it and the event is delivered to no one when none is registered.
 */
package com.al.education.service;

import android.content.Context;

import com.al.education.bean.MessageIBestEvent;
import com.al.education.bean.MessageJpushEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Hands JPush's news to the open screens: a new registration id, and a custom message's JSON.
 */
public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        MessageJpushEvent event = new MessageJpushEvent();
        event.setRegistrationId(registrationId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        MessageIBestEvent event = new MessageIBestEvent();
        // Only the message body is forwarded; the custom message's other fields are not passed on.
        event.setJson(customMessage.message);
        EventBus.getDefault().post(event);
    }
}
