package com.al.education.cocos;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.al.education.application.MyApplication;
import com.al.education.common.BuildConfig;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;

/**
 * The camera preview and the microphone of the lessons and practices. The microphone is the
 * iFlytek speech evaluator: it records to BuildConfig.XF_PATH + path + ".wav" and scores the
 * reading against the text; the results go to the EvaluatorListener.
 */
public class ProxyCameraAndMicphone {
    private static final String TAG = "ProxyCameraAndMicphone";
    /**
     * iFlytek app id (placeholder, like the other keys in BuildConfig).
     */
    private static final String XF_APP_ID = "YOUR_XF_APP_ID";

    public ICamera iCamera;
    public IMicphone iMicphone;

    public interface ICamera {
        void openCamera(SurfaceHolder holder);

        void closeCamera();
    }

    public interface IMicphone {
        /**
         * @param path          file of the recording, relative to XF_PATH, without ".wav"
         * @param text          the text to read
         * @param speechTimeout longest recording in ms
         * @param vadBos        silence in ms before the speech that ends the recording
         * @param vadEos        silence in ms after the speech that ends the recording
         */
        void openMicphone(String path, String text, String speechTimeout, String vadBos, String vadEos);

        void closeMicphone();
    }

    /**
     * @param previewCallback gets the preview frames; may be null
     * @param listener        gets the evaluator's volume, result and errors
     */
    public ProxyCameraAndMicphone(Camera.PreviewCallback previewCallback, EvaluatorListener listener) {
        iCamera = new CameraImpl(previewCallback);
        iMicphone = new MicphoneImpl(listener);
    }

    /**
     * Face detection results go to this handler as CocosWebActivity.DRAW_FACE: arg1 is the
     * number of faces, or -99 when there is none.
     */
    public void setHandler(Handler handler) {
        ((CameraImpl) iCamera).handler = handler;
    }

    public void openCamera(SurfaceHolder holder) {
        iCamera.openCamera(holder);
    }

    public void closeCamera() {
        iCamera.closeCamera();
    }

    public void openMicphone(String path, String text, String speechTimeout, String vadBos, String vadEos) {
        iMicphone.openMicphone(path, text, speechTimeout, vadBos, vadEos);
    }

    public void closeMicphone() {
        iMicphone.closeMicphone();
    }

    /**
     * The front camera (the first one when there is none), previewed on the holder once its
     * surface exists.
     */
    private static class CameraImpl implements ICamera, SurfaceHolder.Callback, Camera.FaceDetectionListener {
        private final Camera.PreviewCallback previewCallback;
        private Handler handler;
        private Camera camera;
        private int cameraId;
        private SurfaceHolder holder;

        CameraImpl(Camera.PreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
        }

        @Override
        public void openCamera(SurfaceHolder holder) {
            closeCamera();
            this.holder = holder;
            holder.addCallback(this);
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                startPreview(holder);
            }
        }

        @Override
        public void closeCamera() {
            if (holder != null) {
                holder.removeCallback(this);
                holder = null;
            }
            if (camera != null) {
                try {
                    camera.setPreviewCallback(null);
                    camera.setFaceDetectionListener(null);
                    camera.stopPreview();
                } catch (RuntimeException e) {
                    Log.e(TAG, "closeCamera: " + e);
                }
                camera.release();
                camera = null;
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            closeCamera();
        }

        private void startPreview(SurfaceHolder holder) {
            if (camera != null) {
                return;
            }
            try {
                cameraId = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(getDisplayOrientation());
                camera.setPreviewDisplay(holder);
                if (previewCallback != null) {
                    camera.setPreviewCallback(previewCallback);
                }
                camera.startPreview();
                if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                    camera.setFaceDetectionListener(this);
                    camera.startFaceDetection();
                }
            } catch (Exception e) {
                Log.e(TAG, "openCamera: " + e);
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }

        /**
         * Rotation that shows the preview upright on the current display (mirrored for the
         * front camera).
         */
        private int getDisplayOrientation() {
            WindowManager wm = (WindowManager) MyApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
            int degrees = 0;
            switch (wm.getDefaultDisplay().getRotation()) {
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
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - (info.orientation + degrees) % 360) % 360;
            }
            return (info.orientation - degrees + 360) % 360;
        }

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = CocosWebActivity.DRAW_FACE;
                message.arg1 = faces != null && faces.length > 0 ? faces.length : -99;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The iFlytek evaluator reading English sentences; the score is read from the result's
     * read_chapter total_score (0-5).
     */
    private static class MicphoneImpl implements IMicphone {
        private final EvaluatorListener listener;
        private final SpeechEvaluator evaluator;

        MicphoneImpl(EvaluatorListener listener) {
            this.listener = listener;
            Context context = MyApplication.getApplication();
            SpeechUtility.createUtility(context, SpeechConstant.APPID + "=" + XF_APP_ID);
            evaluator = SpeechEvaluator.createEvaluator(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    Log.i(TAG, "evaluator init: " + code);
                }
            });
        }

        @Override
        public void openMicphone(String path, String text, String speechTimeout, String vadBos, String vadEos) {
            if (evaluator == null) {
                Log.e(TAG, "no speech evaluator");
                return;
            }
            if (evaluator.isEvaluating()) {
                evaluator.cancel();
            }
            String audioPath = BuildConfig.XF_PATH + path + ".wav";
            new File(audioPath).getParentFile().mkdirs();
            evaluator.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            evaluator.setParameter(SpeechConstant.LANGUAGE, "en_us");
            evaluator.setParameter(SpeechConstant.CATEGORY, "read_sentence");
            evaluator.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
            evaluator.setParameter(SpeechConstant.VAD_BOS, vadBos);
            evaluator.setParameter(SpeechConstant.VAD_EOS, vadEos);
            evaluator.setParameter(SpeechConstant.KEY_SPEECH_TIMEOUT, speechTimeout);
            evaluator.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
            evaluator.setParameter(SpeechConstant.PLEV, "0");
            evaluator.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            evaluator.setParameter(SpeechConstant.ISE_AUDIO_PATH, audioPath);
            int code = evaluator.startEvaluating(text, null, listener);
            if (code != 0) {
                Log.e(TAG, "startEvaluating: " + code);
            }
        }

        /**
         * Stops recording; the evaluator then scores what was read and answers the listener.
         */
        @Override
        public void closeMicphone() {
            if (evaluator != null && evaluator.isEvaluating()) {
                evaluator.stopEvaluating();
            }
        }
    }
}
