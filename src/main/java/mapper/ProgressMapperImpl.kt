/*
 * Empty Dagger-injectable implementation of ProgressMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class ProgressMapperImpl @Inject constructor() : ProgressMapper
