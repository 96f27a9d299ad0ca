/*
 * Final class that declares no fields, constructors or methods.
 */
package com.dorroria.atresplayer.tv.util;

public final class UtilityMarkerG {
}
