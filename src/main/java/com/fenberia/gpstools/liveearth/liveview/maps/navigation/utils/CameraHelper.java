package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Turns the camera preview so it stands upright for the screen's current rotation.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so its turn is counted the other way.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
