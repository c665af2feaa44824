// Stand-in for the YouTu native live check (not obtainable): only the members this app calls.
package com.tencent.youtulivecheck;

public class YoutuLiveCheck {
    /** Starts collecting the best frames (nothing to collect without the native module). */
    public void StartLiveCheck() {
    }

    /** One frame's face pose, quality and action flags (1 = action seen). */
    public static class FaceStatus {
        public float pitch;
        public float yaw;
        public float roll;
        public float illumination_score;
        public float blur_score;
        public int liveness_eye;
        public int liveness_mouth;
        public int liveness_head;
        public float[] pointsVis = new float[90];
        /** Face box in preview coordinates. */
        public int left, top, right, bottom;
    }
}
