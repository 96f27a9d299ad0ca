/*
 * Declares an abstract Dagger module contributing no bindings to the component.
 */
package com.dorroria.atresplayer.tv.di

import dagger.Module

@Module
abstract class UnusedModule
