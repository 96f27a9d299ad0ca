package com.dorroria.atresplayer.tv.ui.home

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.RequestBuilder

/** Loads without a transition from the placeholder to the image. */
internal fun <T> RequestBuilder<T>.dontTransition(): RequestBuilder<T> =
    transition(GenericTransitionOptions.withNoTransition())
