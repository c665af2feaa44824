// Stand-in for the Qiyu customer-service SDK (com.qiyukf.nimlib): only the members the app calls.
package com.qiyukf.nimlib.sdk.msg.model;

public interface IMMessage {
    String getContent();

    long getTime();
}
