// Stand-in for the face SDK's no-face listener (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.listerners;

public interface WbCloudFaceNoFaceListener {
    void onDetectNoFaceInFaceLive();
}
