// Stand-in for FreeWheel's KeyValueConfiguration (not served by any registry): a key and value
// sent with an ad request.
package tv.freewheel.ad.request.config;

public class KeyValueConfiguration {

    private final String key;
    private final String value;

    public KeyValueConfiguration(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
