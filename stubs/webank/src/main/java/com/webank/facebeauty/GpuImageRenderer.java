// Stand-in for the face-beauty GPU renderer (not obtainable): only the members this app calls.
package com.webank.facebeauty;

import com.webank.facebeauty.utils.Rotation;

public class GpuImageRenderer {
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Rotation rotation = Rotation.NORMAL;

    public void adjustImageScaling() {
    }
}
