// Stand-in for the zlw audio recorder (not served here): told the finished recording's file.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
