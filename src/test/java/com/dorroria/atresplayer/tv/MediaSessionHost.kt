package com.dorroria.atresplayer.tv

import android.content.Intent
import android.media.session.ISession
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import java.lang.ref.WeakReference
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSessionManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The host's media session service (Robolectric's shadow keeps no sessions), with what the
 * system's does for media keys: it keeps the callback of each session the app creates, and a media
 * key that no window of the app consumed (AppStart.press hands it to the service, as the window's
 * fallback policy does on a device) goes to the newest session that is active, as a media-button
 * intent through that callback, as the system sends it. Registered in robolectric.properties.
 */
@Implements(MediaSessionManager::class)
class MediaSessionHost : ShadowMediaSessionManager() {

    @RealObject
    private lateinit var manager: MediaSessionManager

    @Implementation
    protected fun createSession(callback: MediaSession.CallbackStub, tag: String, sessionInfo: Bundle?): ISession {
        sessions += callback
        return reflector(ManagerReflector::class.java, manager).createSession(callback, tag, sessionInfo)
    }

    @Implementation
    protected fun dispatchMediaKeyEventAsSystemService(event: KeyEvent) {
        val callback = sessions.lastOrNull { ReflectionHelpers.getField<WeakReference<MediaSession>>(it, "mMediaSession").get()?.isActive == true } ?: return
        callback.onMediaButton("android", 0, Process.SYSTEM_UID, Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event), 0, null)
    }

    @ForType(MediaSessionManager::class)
    private interface ManagerReflector {
        @Direct
        fun createSession(callback: MediaSession.CallbackStub, tag: String, sessionInfo: Bundle?): ISession
    }

    private companion object {
        /** The sessions' callbacks, oldest first. */
        val sessions = mutableListOf<MediaSession.CallbackStub>()
    }
}
