// Stand-in for FreeWheel's StringUtils (not served by any registry): string helpers the app
// borrows from the ad SDK.
package tv.freewheel.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
