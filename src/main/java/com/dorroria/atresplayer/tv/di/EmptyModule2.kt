/*
 * Declares a Dagger module without bindings, included in the application component.
 */
package com.dorroria.atresplayer.tv.di

import dagger.Module

@Module
abstract class EmptyModule2
