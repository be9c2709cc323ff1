package com.pridatra.poker.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pridatra.common.util.Logger;

import java.nio.ByteBuffer;

public class CaptureManager {

    public static final String TAG = "CaptureManager";

    private static CaptureManager instance;
    private Context context;

    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private ImageReader imageReader;
    private HandlerThread handlerThread;
    private Handler handler;
    private int screenWidth, screenHeight;

    private int screenDensity;
    private long captureStartTime = 0;
    private Intent resultData = null;
    private CaptureCallback callback = null;

    private CaptureManager() {
    }

    public static CaptureManager getInstance() {
        if (instance == null) {
            instance = new CaptureManager();
        }
        return instance;
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    public Intent getResultData() {
        return resultData;
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        this.context = context;
        startBackgroundThread();
        RecognizerManager.getInstance().setContext(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenDensity = displayMetrics.densityDpi;
        Logger.debug(TAG, " metrics.density:" + displayMetrics.density
                + " metrics.widthPixels:" + displayMetrics.widthPixels + " metrics.heightPixels:" + displayMetrics.heightPixels);

        //按横屏处理：宽取较长的一边
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (screenHeight > screenWidth) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
    }

    public void setTargetPackage(String pkg) {
        RecognizerManager.getInstance().setPackageName(pkg);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    //开启线程
    private void startBackgroundThread() {
        handlerThread = new HandlerThread("capture_manager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    //获取屏幕投影管理器
    private MediaProjectionManager getProjectionManager(Context context) {
        return (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    private void createImageReader() {
        Logger.debug(TAG, "createImageReader mImageReader:" + imageReader);
        closeImageReader();
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(imageListener, handler);
    }

    private void createMediaProjection() {
        Logger.debug(TAG, "setUpMediaProjection mResultData:" + resultData);
        if (resultData == null) {
            return;
        }
        mediaProjection = getProjectionManager(context).getMediaProjection(Activity.RESULT_OK, resultData);
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                stopProjection();
                releaseVirtualDisplay();
                closeImageReader();
            }
        }, handler);
    }

    private void createVirtualDisplay() {
        Logger.debug(TAG, "virtualDisplay mMediaProjection:" + mediaProjection);
        if (mediaProjection == null) {
            return;
        }

        releaseVirtualDisplay();
        createImageReader();

        try {
            virtualDisplay = mediaProjection.createVirtualDisplay("captrue-manager",
                    screenWidth, screenHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(), null, null);
        } catch (SecurityException e) {
            stopProjection();
            releaseVirtualDisplay();
            closeImageReader();
        }
    }

    /**
     * 开始截屏操作
     */
    public void captureScreen(final String packageName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, " startScreenShot");

                captureStartTime = SystemClock.uptimeMillis();

                try {
                    ensureProjectionReady();
                    startCapture();
                } catch (Exception e) {
                    Logger.logError(TAG, e);
                    callback.onFrameCaptured(null);
                }
            }
        });
    }

    private void ensureProjectionReady() {
        if (mediaProjection == null) {
            createMediaProjection();
        }

        if (virtualDisplay == null) {
            createVirtualDisplay();
        }
    }

    private void startCapture() {
        Image image = null;
        try {
            image = imageReader.acquireLatestImage();
        } catch (Exception e) {
            Logger.error(TAG, "startCapture e:" + e);
        }

        Logger.debug(TAG, " startCapture end time:" + (SystemClock.uptimeMillis() - captureStartTime));

        // check image
        if (image == null) {
            Logger.debug(TAG, " startCapture end image == null");
            callback.onFrameCaptured(null);
            return;
        }

        // ensure bitmap ready
        Bitmap bitmap = imageToBitmap(image);
        image.close();

        if (bitmap == null) {
            Logger.debug(TAG, " startCapture end bitmap == null");
            callback.onFrameCaptured(null);
            return;
        }

        // delivery captured frame
        CaptureFrame captureFrame = new CaptureFrame(bitmap);
        callback.onFrameCaptured(captureFrame);
    }

    public void deliverFrame(CaptureFrame frame) {
        callback.onFrameCaptured(frame);
    }

    private ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Logger.debug(TAG, " onImageAvailable");
        }
    };

    private Bitmap imageToBitmap(Image image) {
        try {
            int w = image.getWidth();
            int h = image.getHeight();

            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int rowPadding = rowStride - pixelStride * w;

            Bitmap srcBitmap = Bitmap.createBitmap(w + rowPadding / pixelStride, h, Bitmap.Config.ARGB_8888);
            srcBitmap.copyPixelsFromBuffer(buffer);

            Bitmap resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, w, h); // 二次加工
            srcBitmap.recycle(); // 回收内存空间

            return resizedBitmap;
        } catch (Exception e) {
            Logger.debug(TAG, "image2Bitmap e:" + e);
        }

        return null;
    }

    public void release() {
        releaseVirtualDisplay();

        stopProjection();

        closeImageReader();

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void releaseVirtualDisplay() {
        if (virtualDisplay == null) {
            return;
        }
        virtualDisplay.release();
        virtualDisplay = null;
    }

    private void closeImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
}
