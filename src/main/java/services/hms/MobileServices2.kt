package services.hms

import android.content.Context

/**
 * Abstracción del cliente de servicios móviles
 */
interface MobileServices2 {

    /**
     * Defaults do nothing and report unsupported, so implementers override only what they need.
     */
    fun initialize(context: Context) {}

    fun isSupported(context: Context): Boolean = false

}
