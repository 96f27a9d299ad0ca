/*
 * Empty Dagger-injectable implementation of FeatureMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class FeatureMapperImpl @Inject constructor() : FeatureMapper
