// Stand-in for the face-beauty GPU image (not obtainable): only the members this app calls.
package com.webank.facebeauty;

public class GpuImage {
    public final GpuImageRenderer renderer = new GpuImageRenderer();
}
