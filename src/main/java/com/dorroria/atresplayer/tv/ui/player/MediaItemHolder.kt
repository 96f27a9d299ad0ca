/*
 * Gives read and write access to a held LiveMediaItem, which may be absent.
 */
package com.dorroria.atresplayer.tv.ui.player

import player.media.LiveMediaItem

interface MediaItemHolder {
	fun getMediaItem(): LiveMediaItem?

	fun setMediaItem(mMediaItem: LiveMediaItem)
}
