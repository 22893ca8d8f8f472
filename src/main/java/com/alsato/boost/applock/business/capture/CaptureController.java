package com.alsato.boost.applock.business.capture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import com.welvelix.common.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo with the front camera, without a visible preview, and writes the JPEG to a file.
 */
public class CaptureController {
    public static final Logger2 LOG = Logger2.forClass(CaptureController.class);

    public interface CaptureCallback {
        void onCaptured(File photoFile);

        void onFailed();
    }

    public static int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    public static void captureFrontPhoto(Context context, final File photoFile, final CaptureCallback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            LOG.warn("No camera permission, no photo");
            callback.onFailed();
            return;
        }
        int cameraId = findFrontCamera();
        if (cameraId < 0) {
            LOG.warn("No front camera, no photo");
            callback.onFailed();
            return;
        }

        final Camera camera;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (Exception e) {
            LOG.error("Failed to open the front camera", e);
            callback.onFailed();
            return;
        }

        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                camera.release();
                File dir = photoFile.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    LOG.error("Failed to create " + dir);
                    callback.onFailed();
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(photoFile)) {
                    out.write(data);
                } catch (IOException e) {
                    LOG.error("Failed to save the photo", e);
                    callback.onFailed();
                    return;
                }
                callback.onCaptured(photoFile);
            }
        });
    }
}
