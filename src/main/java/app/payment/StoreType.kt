/*
 * Store kinds the detector can report, with OTHER when none matches.
 */
package app.payment

enum class StoreType {
    GOOGLE,
    AMAZON,
    HUAWEI,
    OTHER
}
