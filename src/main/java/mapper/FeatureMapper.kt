package mapper

/**
 * Bound in BindingsModule to FeatureMapperImpl; nothing in the app calls it yet, so it declares no
 * members.
 */
interface FeatureMapper
