/*
 * Lists the kinds of legal document that can be shown.
 */
package app.model

enum class LegalType {
    LEGAL_POLICY,
    LEGAL_TERMS,
    LEGAL_PROTECTION
}
