// Stand-in for the YouTu native reflection module (not obtainable): only the members this app calls.
package com.tencent.youtuface;

// Keeps the exposure value saved before the light check.
public class YoutuFaceReflect {
    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();
    private float isoBackup;

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    public void FRSetISObackup(float value) {
        isoBackup = value;
    }

    public float FRGetISObackup() {
        return isoBackup;
    }
}
