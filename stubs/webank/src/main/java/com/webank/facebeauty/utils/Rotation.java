// Stand-in for the face-beauty rotation (not obtainable): only the members this app calls.
package com.webank.facebeauty.utils;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
