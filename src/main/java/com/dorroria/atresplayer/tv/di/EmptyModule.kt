/*
 * Dagger module with no bindings; including it in a component contributes nothing to the graph.
 */
package com.dorroria.atresplayer.tv.di

import dagger.Module

@Module
abstract class EmptyModule
