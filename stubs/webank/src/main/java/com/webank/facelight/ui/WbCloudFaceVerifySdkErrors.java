// Stand-in for the face SDK's error domains (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui;

import com.webank.facelight.contants.WbFaceError;
import com.webank.normal.net.BaseResponse;

class WbCloudFaceVerifySdkErrors {
    static WbFaceError compare(BaseResponse response) {
        WbFaceError error = new WbFaceError();
        error.setDomain("WBFaceErrorDomainCompareServer");
        error.setCode(response == null ? "" : response.code);
        error.setDesc(response == null ? "" : response.msg);
        error.setReason(response == null ? "" : response.msg);
        return error;
    }

    static WbFaceError network(String msg) {
        WbFaceError error = new WbFaceError();
        error.setDomain("WBFaceErrorDomainCompareNetwork");
        error.setCode("51100");
        error.setDesc(msg);
        error.setReason(msg);
        return error;
    }
}
