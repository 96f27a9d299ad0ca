/*
 * Supplies a string-to-string parameter map, chosen by an integer mode.
 */
package ads.freewheel;

import java.util.HashMap;

public interface ParamSource {
    HashMap<String, String> getParams(int mode);
}
