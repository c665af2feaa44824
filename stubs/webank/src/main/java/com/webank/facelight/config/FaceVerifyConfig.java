// Stand-in for the face SDK's UI settings (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.config;

public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    public boolean displayInfoInUI() {
        return false;
    }

    public boolean isEnableFaceBeauty() {
        return false;
    }
}
