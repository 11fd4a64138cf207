/*
 * Runs a camera capture screen. The SurfaceHolder callback opens and configures the camera when
 * the surface appears, starts the preview once the surface size is known and releases the camera
 * when the surface goes away. A tap on the take button captures a JPEG, which onPictureTaken
 * rotates upright, writes to the app's files directory and announces as an EventCamera of type 0
 * carrying the file path. mCamera and isPreviewing are shared by the callbacks and the click
 * handlers; the focus and flash listeners and doTakePicture skip their work while mCamera is null.
 * While started, the activity listens on EventBus and finishes on an EventCamera of type 1.
 */
package com.mivenix;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.CheckBox;

import com.mivenix.event.EventCamera;
import com.mivenix.view.CustomSurfaceView;
import com.tianshiwl.driver.R;
import com.utils.CameraUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActCamera extends Activity {
    private static final String TAG = "ActCamera";
    private static final int PERIMISSION_CODE_CAMARA = 0x01;
    /**
     * Camera ids passed straight to Camera.open; the type also picks which way a captured photo is
     * rotated.
     */
    public static int CAMERA_BEHIND = 0;
    public static int CAMERA_FRONT = 1;
    public static final String INTENT_EXTRA_KEY_IMAGE = "intent_extra_key_image";

    private int mCameraType = CAMERA_BEHIND;
    private Camera mCamera;
    private CustomSurfaceView surfaceView;
    /**
     * True only while a preview runs and no capture is pending; doTakePicture clears it and
     * onPictureTaken sets it again.
     */
    private boolean isPreviewing;
    /**
     * Width and height chosen in surfaceCreated and used for both preview size and picture size.
     */
    private Point mCameraSize;

    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_camara);
        bindViews();
    }

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Opened only once the surface exists, because setPreviewDisplay needs a live holder,
            // and only with the camera permission, without which Camera.open throws.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return;
            mCamera = Camera.open(mCameraType);
            try {
                mCamera.setPreviewDisplay(holder);
                mCameraSize = CameraUtil.getCameraSize(mCamera.getParameters(), CameraUtil.getSize(ActCamera.this));
                Camera.Parameters p = mCamera.getParameters();
                // Preview and picture take the supported preview size nearest the screen's shape.
                p.setPreviewSize(mCameraSize.x, mCameraSize.y);
                p.setPictureSize(mCameraSize.x, mCameraSize.y);
                // The camera delivers full-quality JPEG bytes; saveImage later re-encodes the
                // rotated bitmap at quality 80.
                p.setJpegQuality(100);
                p.setPictureFormat(ImageFormat.JPEG);
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(p);
            } catch (IOException e) {
                e.printStackTrace();
                mCamera.release();
                mCamera = null;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mCamera == null)
                return;
            // Turns only the on-screen preview a quarter turn; the saved image is rotated
            // separately in onPictureTaken.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            isPreviewing = true;
            // One focus pass once the preview is running; with a null callback the focus result is
            // not checked.
            mCamera.autoFocus(null);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mCamera == null)
                return;
            // Order matters: the callback is detached and the preview stopped before release, and
            // the field is nulled so later events skip the released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    };


    private void bindViews() {
        surfaceView = findViewById(R.id.sv);
        // Each custom event from the surface view starts another focus pass, but only while a
        // camera is open.
        surfaceView.setCustomEvent(event -> {
            if (mCamera == null)
                return;
            mCamera.autoFocus(null);
        });

        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.iv_take).setOnClickListener(view -> {
            doTakePicture();
        });

        CheckBox flashView = findViewById(R.id.iv_flash);
        // Checked puts the flash in torch mode, so it stays lit during preview instead of firing
        // at capture; unchecked turns it off. With no camera the box still toggles but nothing is
        // applied.
        flashView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mCamera == null)
                return;
            if (isChecked)
                openFlash();
            else
                closeFlash();
        });

        // Registered again in onRequestPermissionsResult; the holder keeps a callback only once.
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(mSurfaceCallback);
        holder.setFormat(PixelFormat.TRANSPARENT);

        requestCamaraPermission();
    }

    private void requestCamaraPermission() {
        // Camera and storage permissions are requested together under one request code.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, PERIMISSION_CODE_CAMARA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs for any answer to that request without reading grantResults; surfaceCreated still
        // checks the camera permission itself.
        if (requestCode == PERIMISSION_CODE_CAMARA) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(mSurfaceCallback);
            holder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    private void doTakePicture() {
        // Blocks a second tap while a capture is in flight: the flag stays cleared until
        // onPictureTaken restarts the preview.
        if (!isPreviewing)
            return;
        if (mCamera != null) {
            isPreviewing = false;
            // Only the third argument, the JPEG callback, is given, so onPictureTaken receives
            // compressed JPEG bytes.
            mCamera.takePicture(null, null, mPictureCallback);
        }
    }

    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data == null) return;

            mCamera.stopPreview();
            isPreviewing = false;

            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

            // A back-camera image is turned 90 degrees one way and a front-camera image 90 degrees
            // the other way.
            Bitmap bitmap = getRotateBitmap(bmp, mCameraType == CAMERA_BEHIND ? 90f : -90f);

            mPhotoPath = getFilesDir().getAbsolutePath();
            // Each capture gets a name built from the current time in milliseconds, so successive
            // shots do not overwrite one another.
            File file = new File(mPhotoPath, "wlhy" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            saveImage(file.getPath(), bitmap);

            // Type 0 carries the saved path; this activity's own subscriber ignores it and reacts
            // only to type 1.
            EventBus.getDefault().post(new EventCamera(0, file.getAbsolutePath()));

            // Restarting the preview and setting the flag lets the next tap on the take button
            // capture again.
            mCamera.startPreview();
            isPreviewing = true;
        }
    };

    /**
     * Builds a new bitmap through a rotation matrix without filtering; a quarter turn swaps the
     * sides, so 4000 by 3000 becomes 3000 by 4000.
     */
    public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
    }

    /**
     * The stream is closed by try-with-resources; failures are printed and swallowed, so the
     * caller cannot tell whether the file was written.
     */
    public static void saveImage(String path, Bitmap bitmap) {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void autoFlash() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        mCamera.setParameters(params);
    }

    private void closeFlash() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
    }

    private void openFlash() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so a close event posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCamera event) {
        if (event == null)
            return;
        switch (event.getType()) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }
}
