package mapper

/**
 * Bound in BindingsModule to PlaybackMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface PlaybackMapper
