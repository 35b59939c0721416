// Stand-in for the zalteren video recorder (not served here): the limits of one recording; the stand-in records the shortest allowed.
package com.zalteren.recordermanager.data.bean;

public class RecordVideoOption {
    private final int minDuration;

    private RecordVideoOption(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * In seconds.
     */
    public int getMinDuration() {
        return minDuration;
    }

    public static class Builder {
        private int minDuration = 1;

        public Builder setMinDuration(int seconds) {
            minDuration = seconds;
            return this;
        }

        public Builder setMaxDuration(int seconds) {
            return this;
        }

        public Builder setRecordVideoButtonOption(RecordVideoButtonOption option) {
            return this;
        }

        public Builder setTimingHint(String hint) {
            return this;
        }

        public Builder setErrorToastMsg(String message) {
            return this;
        }

        public RecordVideoOption build() {
            return new RecordVideoOption(minDuration);
        }
    }
}
