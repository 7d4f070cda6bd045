package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's live picture. The preview starts when the surface exists and restarts,
 * turned to the screen's rotation, when the surface changes. The owner releases the camera.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private Activity activity;

    public CameraPreview(Context context, Camera camera, Activity activity) {
        super(context);
        this.camera = camera;
        this.activity = activity;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
            // The preview was not running.
        }
        CameraHelper.setCameraDisplayOrientation(activity, 0, camera);
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
