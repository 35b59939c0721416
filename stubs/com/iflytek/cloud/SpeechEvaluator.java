// Stand-in for the iFlytek speech evaluation engine (not served here): scores a read text from how long the reader was heard; answers on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * There is no microphone behind this engine: everything between start and stop (or the speech
 * timeout) counts as reading, and the audio written to ISE_AUDIO_PATH is that much silence, 16 kHz
 * 16-bit mono. A reader needs about 0.5 s plus 0.4 s a word: words beyond the time heard score 0,
 * long words score a little lower, and taking over three times that lowers every word. Scores run 0 to 5
 * as in the engine's XML (read_chapter total_score and is_rejected, word global_index and
 * total_score).
 */
public class SpeechEvaluator {
    private static final int BYTES_PER_SECOND = 32000;
    private static SpeechEvaluator evaluator;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            // The volume passed is always 0 and the data is silence, whereas the real engine
            // reports the level of what its microphone records.
            listener.onVolumeChanged(0, new byte[BYTES_PER_SECOND / 10]);
            mainHandler.postDelayed(this, 100);
        }
    };
    private final Runnable timeout = this::stopEvaluating;
    private EvaluatorListener listener;
    private String text;
    private long startTime;
    private boolean evaluating;

    public static synchronized SpeechEvaluator createEvaluator(Context context, final InitListener initListener) {
        if (evaluator == null) {
            evaluator = new SpeechEvaluator();
        }
        if (initListener != null) {
            evaluator.mainHandler.post(() -> initListener.onInit(0));
        }
        return evaluator;
    }

    public static SpeechEvaluator getEvaluator() {
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * params (the engine's extra parameter string) is not needed here. Returns 0 for started.
     */
    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        cancel();
        this.text = text == null ? "" : text;
        this.listener = listener;
        startTime = SystemClock.uptimeMillis();
        evaluating = true;
        mainHandler.post(listener::onBeginOfSpeech);
        mainHandler.postDelayed(volumeTick, 100);
        // Only this speech timeout ends a session on its own here; the VAD_BOS and VAD_EOS silence
        // limits, which the SDK uses to stop on silence, may be set but are never read.
        String speechTimeout = parameters.get(SpeechConstant.KEY_SPEECH_TIMEOUT);
        if (speechTimeout != null && Long.parseLong(speechTimeout) > 0) {
            mainHandler.postDelayed(timeout, Long.parseLong(speechTimeout));
        }
        return 0;
    }

    public void stopEvaluating() {
        if (!evaluating) {
            return;
        }
        cancel();
        final long heardMs = SystemClock.uptimeMillis() - startTime;
        final EvaluatorListener listener = this.listener;
        final String result = score(text, heardMs);
        try {
            writeAudio(heardMs);
        } catch (IOException e) {
            mainHandler.post(() -> listener.onError(new SpeechError(10102, "音频写入失败: " + e.getMessage())));
            return;
        }
        mainHandler.post(() -> {
            listener.onEndOfSpeech();
            listener.onResult(new EvaluatorResult(result), true);
        });
    }

    public void cancel() {
        evaluating = false;
        mainHandler.removeCallbacks(volumeTick);
        mainHandler.removeCallbacks(timeout);
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    private String score(String text, long heardMs) {
        String[] tokens = text.trim().split(" ");
        int wordCount = 0;
        for (String token : tokens) {
            if (!clean(token).isEmpty()) {
                wordCount++;
            }
        }
        long expectedMs = 500 + 400L * wordCount;
        int spoken = (int) Math.min(wordCount, Math.max(0, heardMs - 500) / 400);
        double pace = heardMs <= 3 * expectedMs ? 1 : Math.max(0.5, 3.0 * expectedMs / heardMs);
        StringBuilder words = new StringBuilder();
        double sum = 0;
        int index = 0;
        for (int i = 0; i < tokens.length; i++) {
            String word = clean(tokens[i]);
            if (word.isEmpty()) {
                continue;
            }
            double wordScore = index < spoken ? Math.max(2.5, 5 - 0.25 * Math.max(0, word.length() - 5)) * pace : 0;
            sum += wordScore;
            words.append(String.format(Locale.US,
                    "<word content=\"%s\" global_index=\"%d\" index=\"%d\" dp_message=\"%d\" total_score=\"%.6f\"/>",
                    escape(word), i, index, index < spoken ? 0 : 16, wordScore));
            index++;
        }
        boolean rejected = spoken <= 0;
        double total = rejected ? 0 : sum / wordCount;
        String category = parameters.containsKey(SpeechConstant.CATEGORY) ? parameters.get(SpeechConstant.CATEGORY) : "read_sentence";
        return String.format(Locale.US, "<?xml version=\"1.0\" ?><xml_result><%1$s lan=\"en\" type=\"study\"><rec_paper>"
                        + "<read_chapter content=\"%2$s\" is_rejected=\"%3$s\" total_score=\"%4$.6f\" integrity_score=\"%5$.6f\" "
                        + "fluency_score=\"%6$.6f\" word_count=\"%7$d\" beg_pos=\"0\" end_pos=\"%8$d\">"
                        + "<sentence content=\"%2$s\" index=\"0\" total_score=\"%4$.6f\" word_count=\"%7$d\">%9$s</sentence>"
                        + "</read_chapter></rec_paper></%1$s></xml_result>",
                category, escape(text.trim()), rejected, total, wordCount == 0 ? 0 : 5.0 * spoken / wordCount, 5 * pace,
                wordCount, heardMs / 10, words);
    }

    private void writeAudio(long heardMs) throws IOException {
        String path = parameters.get(SpeechConstant.ISE_AUDIO_PATH);
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        int dataLength = (int) (heardMs * BYTES_PER_SECOND / 1000) & ~1;
        try (OutputStream out = new FileOutputStream(file)) {
            if ("wav".equalsIgnoreCase(parameters.get(SpeechConstant.AUDIO_FORMAT))) {
                out.write(wavHeader(dataLength));
            }
            out.write(new byte[dataLength]);
        }
    }

    /**
     * The 44-byte RIFF header of 16 kHz 16-bit mono PCM.
     */
    private static byte[] wavHeader(int dataLength) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(BYTES_PER_SECOND)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
        return header.array();
    }

    private static String clean(String token) {
        return token.replaceAll("[^\\p{L}\\p{N}']", "");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
