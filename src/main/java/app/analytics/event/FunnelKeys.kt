/*
 * Collects the fixed strings for funnel analytics as enums whose toString gives the text a tracker
 * records, plus companion helpers that map free text or content types onto those constants.
 * FunnelTracker writes ProcessType, FunnelStep, FunnelValue, FunnelStatus and AccessPoint into its
 * slots. PackageType and PeriodType turn titles and period codes into labels. The only mutable
 * state is the Accessors keys, whose setters are private.
 */
package app.analytics.event

import app.model.ItemType2
import java.util.Locale

class FunnelKeys {

    enum class FunnelStatus(private val value: String) {
        START("inicio"),
        MIDDLE("intermedio"),
        ERROR("error"),
        CONVERSION("conversion");

        override fun toString(): String {
            return value
        }
    }

    enum class ProcessType(private val value: String) {
        LOGIN_REGISTER("entraoregistrate"),
        LOGIN("login"),
        LOGIN_SMART_TV("loginsmarttv"),
        PROCEED_PURCHASE("suscripcion"),
        UNSUSCRIBE("bajapaquete"),
        REACTIVATE_SUBSCRIPTION("reactivar suscripcion"),
        UPDATE_ACOUNT("actualizarcuenta"),
        CANCEL_DOWNGRADE("cancelar_downgrade");

        override fun toString(): String {
            return value
        }
    }

    enum class FunnelStep(private val value: String) {
        FUNNEL_NULL(""),
        FUNNEL_0("0"),
        FUNNEL_1("1"),
        FUNNEL_2("2"),
        FUNNEL_3("3"),
        FUNNEL_4("4"),
        FUNNEL_5("5"),
        FUNNEL_6("6");

        /**
         * Prefixes every step with paso, so FUNNEL_3 prints paso3 and FUNNEL_NULL prints just
         * paso; FunnelTracker uses this text as the entry key.
         */
        override fun toString(): String {
            return "paso$value"
        }
    }

    enum class FunnelValue(private val value: String) {
        FUNNEL_LOGIN_REGISTER("acceder_atp"),
        FUNNEL_FORGOT_PASSWORD("recuperarcontrasena"),
        FUNNEL_LOGIN("login"),
        FUNNEL_ACCESS("acceder"),
        FUNNEL_PURCHASE_PACKAGE_SELECTION("seleccion paquete"),
        FUNNEL_PURCHASE_PAYMENT("pago"),
        FUNNEL_PURCHASE_CONFIRMATION("confirmacion"),
        FUNNEL_CLICK_NOT_RENOVATE ("norenovar"),
        FUNNEL_CLICK_CANCEL_SUSCRIPTION("dardebaja"),
        FUNNEL_CLICK_NOT_CANCEL_SUSCRIPTION ("mantener"),
        FUNNEL_CLICK_SEND_REQUEST_SUSCRIPTION ("enviar_respuesta"),
        REACTIVATE_SUBSCRIPTION("reactivar"),
        CONFIRM_REACTIVATE_SUBSCRIPTION("confirmación"),
        FUNNEL_CROSSGRADE_UPDATE("actualizar"),
        FUNNEL_CANCEL_DOWNGRADE("cancelar"),
        /**
         * Prints the same text as FUNNEL_PURCHASE_CONFIRMATION, so the recorded value alone cannot
         * tell the two apart.
         */
        FUNNEL_CANCEL_DOWNGRADE_CONFIRMATION("confirmacion");

        override fun toString(): String {
            return value
        }
    }

    enum class PackageType(val value: String) {

        NATIONAL ("Premium Nacional"),
        INTERNATIONAL ("Premium Internacional"),
        NOVA ("Novelas Nova"),

        PLUS("Premium+ Nacional");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Tests case-insensitive substrings in the order NOVA, INTERNATIONAL, NATIONAL, PLUS
             * and returns the first hit. PLUS can still match, because its + keeps Premium
             * Nacional from being a substring of it.
             */
            private fun matchPackage(pack: String): PackageType? = when {
                pack.contains(NOVA.value, ignoreCase = true) -> NOVA
                pack.contains(INTERNATIONAL.value, ignoreCase = true) -> INTERNATIONAL
                pack.contains(NATIONAL.value, ignoreCase = true) -> NATIONAL
                pack.contains(PLUS.value, ignoreCase = true) -> PLUS
                else -> null // No coincide con ninguno de los valores
            }

            /**
             * Tries the title, then the name, then falls back to NATIONAL, so the result is never
             * null. For example, title Oferta with name novelas nova mensual gives NOVA.
             */
            fun fromTitles(title: String, name: String): PackageType {
                return matchPackage(title) ?: matchPackage(name) ?: NATIONAL
            }
        }
    }

    enum class PeriodType(val periodType: String) {
        YEAR("Anual"),
        MONTH("Mensual");

        companion object {
            /**
             * Compares against the constant names, not the labels: YEAR or year gives Anual, but
             * Mensual gives null, and so does null input.
             */
            fun fromText(periodType: String?): String? = when {
                (periodType?.lowercase(Locale.ROOT) == YEAR.name.lowercase(Locale.ROOT)) -> YEAR.periodType
                (periodType?.lowercase(Locale.ROOT) == MONTH.name.lowercase(Locale.ROOT)) -> MONTH.periodType
                else -> null
            }
        }
    }

    enum class AccessPoint(private val value: String) {
        PREMIUM("botonpremium"),
        HOME("botonhome"),
        LIVE("botondirecto"),
        EPISODE("capitulo"),
        SEVEN_DAYS("boton7dias"),
        CROSSGRADE("crossgrade"),
        REACTIVATE("reactivate"),
        USER_ZONE("zonadeusuario"),
        PROFILE("nuevoperfil"),
        CONCURRENTS("ReproduccionSimultanea"),
        EPG("parrilla"),
        FIRST_ACCESS("firstaccess"),
        CMP_WALL("MuroPago"),
        FORMAT("formato"),
        BANNER_HOME_DOWNGRADE("bannerhome_downgrade");

        override fun toString(): String = value

        companion object {
            /**
             * Uses an exact, case-sensitive match, so muropago finds nothing while MuroPago finds
             * CMP_WALL.
             */
            fun fromValue(value: String?): AccessPoint? = entries.firstOrNull { it.value == value }
            /**
             * Maps the four viewing and episode types to EPISODE, the four recording and U7D types
             * to SEVEN_DAYS, and every other ItemType2 to HOME.
             */
            fun fromContentType(type: ItemType2): AccessPoint = when (type) {
                ItemType2.WATCHING, ItemType2.CONTINUEWATCHING,
                ItemType2.VIDEO, ItemType2.EPISODE -> EPISODE
                ItemType2.RECORDING, ItemType2.RECORDED,
                ItemType2.U7D, ItemType2.VERTICAL_U7D -> SEVEN_DAYS
                else -> HOME
            }
        }
    }

    companion object Accessors {
        var loginRegisterProcess: String = "procesoLoginRegistro"
            private set
        var subscriptionProcess: String = "proceso:suscripcion"
            private set
        var userAccountsKey: String = "cuentasUsuario"
            private set
        private var userZoneKey: String = "zonaUsuario"
    }

}
