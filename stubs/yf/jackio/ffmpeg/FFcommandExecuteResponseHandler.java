// Stand-in for the ffmpeg wrapper (not served here): told the course of one command, on the main thread.
package yf.jackio.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);

    void onStart();

    void onFinish();
}
