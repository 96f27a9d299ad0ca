/*
 * Empty Dagger-injectable implementation of PlaybackMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class PlaybackMapperImpl @Inject constructor() : PlaybackMapper
