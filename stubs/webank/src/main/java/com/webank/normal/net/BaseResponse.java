// Stand-in for the WbCloudNormal response base (vendor SDK, not obtainable): only the members this app calls.
package com.webank.normal.net;

public class BaseResponse {
    public String code;
    public String msg;
}
