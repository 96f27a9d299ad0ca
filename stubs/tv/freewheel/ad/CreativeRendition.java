// Stand-in for FreeWheel's CreativeRendition (not served by any registry): one rendition of a
// creative, whose primary asset holds the media URL that a custom player loads. The stand-in
// never makes one, since no ad is ever served.
package tv.freewheel.ad;

public class CreativeRendition {

    public Asset getPrimaryCreativRenditionAsset() {
        return null;
    }

    public int getBitRate() {
        return 0;
    }

    public static final class Asset {
        private final String url;

        Asset(String url) {
            this.url = url;
        }

        public String getURL() {
            return url;
        }
    }
}
