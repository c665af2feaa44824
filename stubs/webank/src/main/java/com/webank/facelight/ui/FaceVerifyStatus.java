// Stand-in for the face SDK's verification state (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode { REFLECTION, ACT, NUM, GRADE }

    /** Current state: 1 preview, 2 find face, 3 face ready, 4 action check, 5 upload, 6 outcome, 7 error. */
    public int b = 1;
    /** When the current state began. */
    public long c = System.currentTimeMillis();
    /** Sub-state of the action check. */
    public int e;
    /** Action being checked: 1 head, 2 blink, 3 mouth. */
    public int i;
    /** Best frames are collected during the action check. */
    public boolean k;

    public void a(int state) {
        b = state;
        c = System.currentTimeMillis();
    }
}
