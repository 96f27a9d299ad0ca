// Stand-in for FreeWheel's Logger (not served by any registry): the ad SDK's log level.
package tv.freewheel.utils;

public final class Logger {

    private static int logLevel;

    private Logger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
