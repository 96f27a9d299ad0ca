package mapper

/**
 * Bound in BindingsModule to ProgressMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface ProgressMapper
