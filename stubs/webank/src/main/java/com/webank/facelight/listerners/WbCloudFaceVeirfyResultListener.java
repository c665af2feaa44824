// Stand-in for the face SDK's result listener (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
