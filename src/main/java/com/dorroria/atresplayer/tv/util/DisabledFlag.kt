/*
 * A FlowDeveloperFilterManager whose isEnabled always reports false.
 */
package com.dorroria.atresplayer.tv.util

import developer.FlowDeveloperFilterManager

class DisabledFlag : FlowDeveloperFilterManager {
    override fun isEnabled(): Boolean = false
}
