/*
 * Makes FilterOptionItem another name for filter.FilterOption, usable in its place anywhere.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.util

typealias FilterOptionItem = filter.FilterOption
