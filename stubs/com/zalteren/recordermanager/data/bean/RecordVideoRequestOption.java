// Stand-in for the zalteren video recorder (not served here): where a recording goes and its limits.
package com.zalteren.recordermanager.data.bean;

public class RecordVideoRequestOption {
    private final String filePath;
    private final RecordVideoOption recordVideoOption;

    private RecordVideoRequestOption(String filePath, RecordVideoOption recordVideoOption) {
        this.filePath = filePath;
        this.recordVideoOption = recordVideoOption;
    }

    public String getFilePath() {
        return filePath;
    }

    public RecordVideoOption getRecordVideoOption() {
        return recordVideoOption;
    }

    public static class Builder {
        private String filePath;
        private RecordVideoOption recordVideoOption = new RecordVideoOption.Builder().build();

        public Builder setMaxDuration(int seconds) {
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setRecordVideoOption(RecordVideoOption option) {
            recordVideoOption = option;
            return this;
        }

        public RecordVideoRequestOption build() {
            return new RecordVideoRequestOption(filePath, recordVideoOption);
        }
    }
}
