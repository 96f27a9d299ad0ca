/*
 * Empty Dagger-injectable implementation of ProgramMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class ProgramMapperImpl @Inject constructor() : ProgramMapper
