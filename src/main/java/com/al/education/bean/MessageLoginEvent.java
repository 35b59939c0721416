package com.al.education.bean;

/**
 * EventBus event posted after a WeChat login or binding.
 */
public class MessageLoginEvent {
}
