/*
 * Returns an empty list from getRequiredConverters, so no extra type converters are required.
 */
package com.velrilix.atresplayercore.data.database;

import java.util.Collections;
import java.util.List;

public final class ChannelPropertyConverters implements DatabaseTag {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
