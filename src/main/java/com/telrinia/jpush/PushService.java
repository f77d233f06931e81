/*
 * Subclasses JCommonService with no changes, giving the app its own service class to declare for
 * JPush.
 */
package com.telrinia.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
