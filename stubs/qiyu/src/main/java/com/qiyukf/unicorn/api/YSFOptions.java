// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): only the members the app calls.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
    public UnicornGifImageLoader gifImageLoader;
}
