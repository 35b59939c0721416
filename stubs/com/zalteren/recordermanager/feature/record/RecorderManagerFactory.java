// Stand-in for the zalteren video recorder (not served here): hands out the recording request.
package com.zalteren.recordermanager.feature.record;

public class RecorderManagerFactory {
    public static RecordVideoRequest getRecordVideoRequest() {
        return new RecordVideoRequest();
    }
}
