// Stand-in for FreeWheel's request-config Size (not served by any registry): a player size in an
// ad request.
package tv.freewheel.ad.request.config.utils;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
