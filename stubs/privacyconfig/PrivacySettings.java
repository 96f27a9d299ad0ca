// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package privacyconfig;

import java.util.List;

import privacy.CollectAttributes;

/** The privacy settings that PrivacyConfiguration provides. */
public interface PrivacySettings {

    boolean isNetworkRequestAutotracking();

    List<String> getBlocklist();

    CollectAttributes getCollectAttributes();
}
