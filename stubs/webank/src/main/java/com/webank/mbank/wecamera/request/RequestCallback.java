// Stand-in for WeCamera's request callback (not obtainable): only the members this app calls.
package com.webank.mbank.wecamera.request;

public interface RequestCallback {
}
