// Stand-in for the zlw audio recorder (not served here): the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING
    }
}
