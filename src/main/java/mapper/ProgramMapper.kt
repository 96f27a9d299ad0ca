package mapper

/**
 * Bound in BindingsModule to ProgramMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface ProgramMapper
