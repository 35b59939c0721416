// Stand-in for the zalteren video recorder (not served here): the look of the record button; the stand-in shows no recording screen.
package com.zalteren.recordermanager.data.bean;

public class RecordVideoButtonOption {
    public static class Builder {
        public Builder setIdleCircleColor(int color) {
            return this;
        }

        public Builder setPressedRingColor(int color) {
            return this;
        }

        public RecordVideoButtonOption build() {
            return new RecordVideoButtonOption();
        }
    }
}
