// Stand-in for the WeHttp's plain client (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.wehttp2;

public class WeOkHttp {
    public WeReq get(String url) {
        return WeHttp.get(url);
    }
}
