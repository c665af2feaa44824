// Stand-in for the OCR SDK's native card detector (not obtainable): only the members this app calls.
package com.tencent.fujikoli.recdetectdemo.Jni;

// Works on the luminance plane of the last NV21 frame inside the crop: the blur score is the
// contrast of the crop (0..1); a card is "found" on the crop's corners when that contrast is not zero.
public class ScanRecNative {
    private static double contrast;
    private static int cropWidth;
    private static int cropHeight;

    public static synchronized void nativeYUV2RGB(byte[] data, int width, int height, int left, int top, int right, int bottom) {
        int min = 255, max = 0;
        cropWidth = Math.max(0, right - left);
        cropHeight = Math.max(0, bottom - top);
        for (int y = Math.max(0, top); y < Math.min(height, bottom); y += 4) {
            for (int x = Math.max(0, left); x < Math.min(width, right); x += 4) {
                int v = data[y * width + x] & 0xff;
                if (v < min) min = v;
                if (v > max) max = v;
            }
        }
        contrast = max < min ? 0 : (max - min) / 255.0;
    }

    public static synchronized double nativeBlurDetect() {
        return contrast;
    }

    public static synchronized void nativeIDCardDetect(int[] ret, double ratio, int mode) {
        corners(ret);
    }

    public static synchronized void nativeBankCardDetect(int[] ret, double ratio, int mode) {
        corners(ret);
    }

    private static void corners(int[] ret) {
        if (contrast <= 0 || cropWidth == 0 || cropHeight == 0) {
            ret[0] = 0;
            return;
        }
        int[] c = {1, 1, cropWidth, 1, cropWidth, cropHeight, 1, cropHeight};
        System.arraycopy(c, 0, ret, 0, 8);
    }
}
