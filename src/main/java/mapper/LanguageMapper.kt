package mapper

/**
 * Bound in BindingsModule to LanguageMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface LanguageMapper
