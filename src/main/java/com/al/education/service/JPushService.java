/*
 * Empty subclass of the JPush JCommonService that adds no behaviour.
 */
package com.al.education.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
