// Stand-in for the GDT ad SDK (not served here): why no ad was shown.
package com.qq.e.comm.util;

public class AdError {
    /**
     * The code and message this stand-in answers every ad request with.
     */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "没有广告");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
