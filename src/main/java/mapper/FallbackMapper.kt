/*
 * Injectable class with no members and no constructor dependencies.
 */
package mapper

import javax.inject.Inject

class FallbackMapper @Inject constructor()
