// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): only the members the app calls.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String leftAvatar;
    public String rightAvatar;
}
