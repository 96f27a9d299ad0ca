/*
 * Injectable class with an empty no-argument constructor and no members.
 */
package mapper

import javax.inject.Inject

class MapperStub @Inject constructor()
