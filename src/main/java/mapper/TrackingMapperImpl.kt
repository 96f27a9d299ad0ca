/*
 * Empty Dagger-injectable implementation of TrackingMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class TrackingMapperImpl @Inject constructor() : TrackingMapper
