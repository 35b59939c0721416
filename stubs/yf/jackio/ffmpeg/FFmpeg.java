// Stand-in for the ffmpeg wrapper and its binary (not served here): reads a command and leaves a blank video of the asked length at its output.
package yf.jackio.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Commands run one at a time off the main thread; the handler (may be null) hears onStart, then
 * onSuccess or onFailure, then onFinish, on the main thread. A missing input fails the command as
 * ffmpeg would. The output (the last argument) is an MP4 of blank frames, sized by -s, at the -r
 * frame rate, lasting -t or else as long as the first WAV input.
 */
public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void execute(final String[] cmd, final FFcommandExecuteResponseHandler handler) {
        worker.execute(() -> {
            answer(handler, () -> handler.onStart());
            String result;
            try {
                result = run(cmd);
            } catch (RuntimeException e) {
                result = e.toString();
            }
            final String failure = result;
            if (failure == null) {
                answer(handler, () -> handler.onSuccess("done: " + cmd[cmd.length - 1]));
            } else {
                answer(handler, () -> handler.onFailure(failure));
            }
            answer(handler, () -> handler.onFinish());
        });
    }

    /**
     * Returns null on success, else the error ffmpeg would print.
     */
    private String run(String[] cmd) {
        long durationMs = -1;
        int frameRate = 25;
        int width = 720;
        int height = 480;
        for (int i = 0; i < cmd.length - 2; i++) {
            String value = cmd[i + 1];
            if ("-i".equals(cmd[i])) {
                File input = new File(value);
                if (!input.isFile()) {
                    return value + ": No such file or directory";
                }
                if (durationMs < 0 && value.toLowerCase(Locale.US).endsWith(".wav")) {
                    durationMs = wavDurationMs(input);
                }
            } else if ("-t".equals(cmd[i])) {
                durationMs = parseTimeMs(value);
            } else if ("-r".equals(cmd[i])) {
                frameRate = Integer.parseInt(value);
            } else if ("-s".equals(cmd[i])) {
                String[] size = value.split("x");
                width = Integer.parseInt(size[0]);
                height = Integer.parseInt(size[1]);
            }
        }
        try {
            BlankVideo.write(cmd[cmd.length - 1], durationMs < 0 ? 1000 : durationMs, frameRate, width, height);
            return null;
        } catch (IOException e) {
            return cmd[cmd.length - 1] + ": " + e;
        }
    }

    /**
     * "hh:mm:ss.fff", "mm:ss" or plain seconds.
     */
    private static long parseTimeMs(String time) {
        double seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return (long) (seconds * 1000);
    }

    /**
     * From the byte rate in the RIFF header; -1 if the file has none.
     */
    private static long wavDurationMs(File wav) {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            if (file.length() <= 44) {
                return -1;
            }
            file.seek(28);
            int byteRate = Integer.reverseBytes(file.readInt());
            return byteRate <= 0 ? -1 : (file.length() - 44) * 1000 / byteRate;
        } catch (IOException e) {
            return -1;
        }
    }

    private void answer(FFcommandExecuteResponseHandler handler, Runnable call) {
        if (handler != null) {
            mainHandler.post(call);
        }
    }
}
