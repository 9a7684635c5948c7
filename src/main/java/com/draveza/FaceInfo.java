package com.draveza;

/**
 * One tracked face: its rectangle, 106 landmarks as x,y pairs, track id, Euler angles, and whether
 * its landmarks were smoothed against the previous frame.
 */
public class FaceInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int[] landmarks;
    public int trackId;
    public boolean stable;
    public float eulerX;
    public float eulerY;
    public float eulerZ;

    public FaceInfo(int left, int top, int right, int bottom, int[] landmarks, int trackId) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.landmarks = landmarks;
        this.trackId = trackId;
    }
}
