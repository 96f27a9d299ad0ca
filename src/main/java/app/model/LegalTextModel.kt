package app.model

/**
 * The text of a legal document as the legal screen shows it.
 */
data class LegalTextModel(val text: String)
