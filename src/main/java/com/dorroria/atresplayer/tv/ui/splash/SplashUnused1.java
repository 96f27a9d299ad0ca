/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.dorroria.atresplayer.tv.ui.splash;

public final class SplashUnused1 {}
