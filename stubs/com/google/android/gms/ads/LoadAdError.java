// Stand-in for play-services-ads' LoadAdError (the served play-services-ads 19.0.1 predates it; the
// versions that have it are not served): why an ad request failed, with the request's error code.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;
    private final LoadAdError cause;

    public LoadAdError(int code, String message, LoadAdError cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoadAdError getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ")";
    }
}
