// Stand-in for the zlw audio recorder (not served here): there is no microphone, so a recording is as much silence as the time between start and stop.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * On stop the WAV file (record dir + file name + ".wav") is written and reported to the listener on
 * the main thread.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = new RecordConfig();
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private RecordResultListener recordResultListener;
    private String recordDir;
    private String fileName;
    private long startTime;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        if (recordDir == null) {
            recordDir = application.getCacheDir().getAbsolutePath() + "/Record/";
        }
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    public void setFileFileName(String fileName) {
        this.fileName = fileName;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    /**
     * No microphone is opened and no recording permission is needed here; only the start time is
     * kept, where the library starts capturing audio.
     */
    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        state = RecordHelper.RecordState.RECORDING;
        startTime = SystemClock.uptimeMillis();
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING) {
            return;
        }
        state = RecordHelper.RecordState.IDLE;
        long durationMs = SystemClock.uptimeMillis() - startTime;
        String name = fileName != null ? fileName
                : "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        final File file = new File(recordDir, name + ".wav");
        try {
            writeWav(file, durationMs);
        } catch (IOException e) {
            Log.e(TAG, "writing " + file + " failed", e);
            return;
        }
        final RecordResultListener listener = recordResultListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(file));
        }
    }

    private void writeWav(File file, long durationMs) throws IOException {
        file.getParentFile().mkdirs();
        int blockAlign = recordConfig.getBitsPerSample() / 8;
        int byteRate = recordConfig.getSampleRate() * blockAlign;
        int dataLength = (int) (durationMs * byteRate / 1000) / blockAlign * blockAlign;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(recordConfig.getSampleRate()).putInt(byteRate)
                .putShort((short) blockAlign).putShort((short) recordConfig.getBitsPerSample())
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            byte[] silence = new byte[dataLength];
            if (blockAlign == 1) {
                Arrays.fill(silence, (byte) 0x80);
            }
            out.write(silence);
        }
    }
}
