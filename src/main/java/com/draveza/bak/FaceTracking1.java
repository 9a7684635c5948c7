/*
 * Runs native face tracking frame by frame and keeps the faces found in the previous frame so that
 * landmarks can be smoothed between frames. initSession must run before any tracking method: it
 * creates the native session handle and the empty tracker list, and each tracking method ends by
 * clearing that list. trackTexture, processFrame and trackImage each call a different native entry
 * point. Each then reads the face count and, for every face, its box, id, landmarks and Euler
 * angles from the session. If a face's id was also seen in the previous frame, its landmarks can
 * be blended with or replaced by the old ones, and the new list then replaces the previous one.
 */
package com.draveza.bak;

import com.draveza.FaceInfo;
import com.draveza.TrackerSettings;

import java.util.ArrayList;
import java.util.List;

public class FaceTracking1 {
	private static final String TAG = "FaceTracking1";
	/**
	 * Native handle from createSession that is passed to every native call; release frees it but
	 * leaves this value unchanged.
	 */
	private long session;
	private List<FaceInfo> trackers;
	/**
	 * Shared by all three tracking methods and never reset, so after the first frame of any
	 * method, later frames always compare against the previous list.
	 */
	private int frameCount = 0;

	static {
		// Every native method below needs this library loaded, so it is loaded once when the class
		// is initialised.
		System.loadLibrary("draveza");
	}

	public static FaceTracking1 getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Starts a fresh tracker list, so faces from an earlier session are never matched; the track
	 * mode always comes from TrackerSettings rather than a parameter.
	 */
	public void initSession(String strModelPath, int fileIndex , int detectionTrackingOrImage, boolean isQualityDetection, boolean isBodyDetect, boolean isAttributeDetect, int maxFace)
	{
		session = createSession(strModelPath);
		trackers = new ArrayList<>();
		initTracker(fileIndex, detectionTrackingOrImage, TrackerSettings.trackMode, isQualityDetection, isBodyDetect,isAttributeDetect, maxFace, session);
	}

	public void release()
	{
		releaseSession(session);
	}

	/**
	 * The holder class loads on the first getInstance call, so the single instance is built lazily
	 * and only once.
	 */
	private static class SingletonHolder {
		private static final FaceTracking1 INSTANCE = new FaceTracking1();
	}

	private FaceTracking1() {

	}

	/**
	 * Copies 212 ints, which is 106 landmark points stored as x,y pairs; both arrays need at least
	 * 212 entries.
	 */
	public void copyLandmarks(int[] src, int[] dst)
	{
		for (int i = 0 ; i < 106*2; i ++)
		{
			dst[i] = src[i];
		}
	}

	/**
	 * Same per-face flow as processFrame, but it is driven by the native texture entry point.
	 */
	public void trackTexture(byte[] imageData, int width ,int height ,int orientation ,int border)
	{
		trackingForTexureData(imageData, height  , width  , orientation ,border,session);
		int num = getTrackingNum(session);
		List<FaceInfo> result = new ArrayList<>();
		for (int i = 0 ;i < num ; i++) {
			int[] rect = getTrackingLocationByIndex(i,session);
			int tld = getTrackingIDByIndex(i,session);
			int[] points = getTrackingLandmarkByIndex(i,session);
			float[] euler = getEulerAngleByIndex(i,session);
			int is_stable = -1;
			// On the very first frame there is no previous list, so every face is marked not
			// stable.
			if(frameCount > 0)
			{
				int index = findTrackerIndex(trackers,tld);
				boolean stable = index != -1;

				if(stable) {
					// When blendLandmarks returns true, it has already overwritten points with the
					// average of the old and new values.
					stable = stable && blendLandmarks(trackers.get(index).landmarks,points);
				}

				if(stable)
				{
					is_stable = -2;
				}

				if (index != -1){
					// If the matched face was stable last frame, its old landmarks replace points
					// entirely, so the average is discarded and the landmarks stay unchanged while
					// the face stays stable.
					boolean draw_last = trackers.get(index).stable;
					if (draw_last)
					{
						copyLandmarks(trackers.get(index).landmarks , points);
					}
				}
			}

			FaceInfo temp = new FaceInfo(rect[0], rect[1], rect[2], rect[3], points , tld);
			temp.eulerX = euler[0];
			temp.eulerY = euler[1];
			temp.eulerZ = euler[2];
			if(is_stable == -2)
			{
				temp.stable = true;
			}
			else {
				temp.stable = false;
			}
			result.add(temp);
		}
		// This frame's list becomes the previous list for the next call; a caller still holding
		// the old list from getTrackers sees it emptied.
		trackers.clear();
		trackers = result;
		frameCount++;
	}

	// 用于对比重复点
	public boolean blendLandmarks(int[] laps ,int[] lpts)
	{
		// Sums the absolute differences over all 212 coordinates. Below 4*106 = 424, both branches
		// do the same thing: each new coordinate becomes the truncated mean, so old 10 and new 13
		// give 11, and true is returned. Otherwise lpts is left unchanged and false is returned.
		int deps = 0;
		for(int i = 0 ; i < 106*2;i++)
		{
			deps += Math.abs((lpts[i] - laps[i]));
		}
		if (deps < 2.0*106) {
			for (int i = 0; i < 106 * 2; i++) {
				lpts[i] = (lpts[i] + laps[i]) / 2;
			}
			return true;
		}
		else if (deps < 4*106)
		{
			for(int i = 0 ; i < 106*2;i++)
			{
				lpts[i] = (lpts[i] + laps[i])/2;
			}
			return true;
		}
		return false;
	}

	/**
	 * Linear search that returns the index of the first tracker with the given id, or -1 if there
	 * is none.
	 */
	public int findTrackerIndex(List<FaceInfo> trackers, int search)
	{
		int index = -1;
		for(int i = 0 ; i < trackers.size();i++)
		{
			if(trackers.get(i).trackId == search)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public void processFrame(byte[] imageData, int width,int height,int orientation,int border)
	{
		update(imageData, width, height, orientation, border,session);
		int num = getTrackingNum(session);
		List<FaceInfo> result = new ArrayList<>();
		for (int i = 0 ;i < num ; i++) {
			int[] rect = getTrackingLocationByIndex(i,session);
			int tld = getTrackingIDByIndex(i,session);
			int[] points = getTrackingLandmarkByIndex(i,session);
			float[] euler = getEulerAngleByIndex(i,session);
			int is_stable = -1;
			if(frameCount > 0)
			{
				int index = findTrackerIndex(trackers,tld);
				boolean stable = index != -1;

				if(stable) {
					stable = stable && blendLandmarks(trackers.get(index).landmarks,points);
				}

				if(stable)
				{
					is_stable = -2;
				}

				if (index != -1){
					boolean draw_last = trackers.get(index).stable;
					if (draw_last)
					{
						copyLandmarks(trackers.get(index).landmarks , points);
					}
				}
			}

			FaceInfo temp = new FaceInfo(rect[0], rect[1], rect[2], rect[3], points , tld);
			temp.eulerX = euler[0];
			temp.eulerY = euler[1];
			temp.eulerZ = euler[2];
			if(is_stable == -2)
			{
				temp.stable = true;
			}
			else {
				temp.stable = false;
			}
			result.add(temp);
		}
		trackers.clear();
		trackers = result;
		frameCount++;
	}

	/**
	 * Same per-face flow as processFrame, but the native call receives only sizes and an image id,
	 * not pixel bytes.
	 */
	public void trackImage(int width,int height,int bytesPerPixels,int imageId,int border)
	{
		tracking(width , height , bytesPerPixels,imageId,border,session);
		int num = getTrackingNum(session);
		List<FaceInfo> result = new ArrayList<>();
		for (int i = 0 ;i < num ; i++) {
			int[] rect = getTrackingLocationByIndex(i,session);
			int tld = getTrackingIDByIndex(i,session);
			int[] points = getTrackingLandmarkByIndex(i,session);
			float[] euler = getEulerAngleByIndex(i,session);
			int is_stable = -1;
			if(frameCount > 0)
			{
				int index = findTrackerIndex(trackers,tld);
				boolean stable = index != -1;

				if(stable) {
					stable = stable && blendLandmarks(trackers.get(index).landmarks,points);
				}

				if(stable)
				{
					is_stable = -2;
				}

				if (index != -1){
					boolean draw_last = trackers.get(index).stable;
					if (draw_last)
					{
						copyLandmarks(trackers.get(index).landmarks , points);
					}
				}
			}

			FaceInfo temp = new FaceInfo(rect[0], rect[1], rect[2], rect[3], points , tld);
			temp.eulerX = euler[0];
			temp.eulerY = euler[1];
			temp.eulerZ = euler[2];
			if(is_stable == -2)
			{
				temp.stable = true;
			}
			else {
				temp.stable = false;
			}
			result.add(temp);
		}
		trackers.clear();
		trackers = result;
		frameCount++;
	}

	/**
	 * Returns the live list, which the next tracking call clears and replaces.
	 */
	public List<FaceInfo> getTrackers()
	{
		return trackers;
	}

	/**
	 * Every native call takes the session handle as its last argument; the per-index getters are
	 * called only for indexes below getTrackingNum.
	 */
	public static native long createSession(String strModelPath);

	public static native void initTracker(int fileIndex,int detectionTrackingOrImage, int trackMode, boolean isQualityDetection, boolean isBodyDetect, boolean isAttributeDetect,int maxFace, long session);

	public static native void releaseSession(long session);

	public static native void checkLicense(String license);

	public static native void update(byte[] imageData, int width, int height, int orientation, int border,long session);

	public static native void tracking(int width,int height,int bytesPerPixels,int imageId,int border,long session);

	public static native int getTrackingNum(long session);

	public static native int[] getTrackingLocationByIndex(int index,long session);

	public static native int getTrackingIDByIndex(int index,long session);

	public static native int[] getTrackingLandmarkByIndex(int index,long session);

	public static native float[] getEulerAngleByIndex(int index,long session);

	public static native int[] getAttributeByIndex(int index,long session);

	public static native void trackingForTexureData(byte[] imageData , int width , int height , int orientation , int camera,long session);

}
