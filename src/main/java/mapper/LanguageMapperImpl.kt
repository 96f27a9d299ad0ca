/*
 * Empty Dagger-injectable implementation of LanguageMapper; it has no members.
 */
package mapper

import javax.inject.Inject

class LanguageMapperImpl @Inject constructor() : LanguageMapper
