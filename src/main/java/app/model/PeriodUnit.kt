/*
 * Billing period units, each mapped to a frequency code and a display label. NONE and any other
 * case fall to an empty string in both mappings. The constants behind them are private and marked
 * deprecated.
 */
package app.model

/**
 * Class PeriodUnit have a valid frecuency and our respective textual display version"
 */
enum class PeriodUnit {

    YEARS, MONTHS, DAYS, NONE;

    /**
     * For example, MONTHS gives "MONTH" while DAYS gives "DAYS", so the codes are not uniformly
     * singular.
     */
    val frequency: String
        get() = when (this) {
            YEARS -> YEAR_FREQUENCY
            MONTHS -> MONTH_FREQUENCY
            DAYS -> DAY_FREQUENCY
            else -> ""
        }

    /**
     * Returns the human-facing label, for example MONTHS gives "Mensual".
     */
    fun getName(): String =
        when (this) {
            YEARS -> YEAR
            MONTHS -> MONTH
            DAYS -> DAY
            else -> ""
        }

    private companion object {
        @Deprecated("")
        private const val MONTH_FREQUENCY = "MONTH"

        @Deprecated("")
        private const val DAY_FREQUENCY = "DAYS"

        @Deprecated("")
        private const val YEAR_FREQUENCY = "YEARS"

        @Deprecated("")
        private const val DAY = "Dias"

        @Deprecated("")
        private const val MONTH = "Mensual"

        @Deprecated("")
        private const val YEAR = "Anual"
    }
}
