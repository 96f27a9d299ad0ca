package mapper

/**
 * Bound in BindingsModule to TrackingMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface TrackingMapper
