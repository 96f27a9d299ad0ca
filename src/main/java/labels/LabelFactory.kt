/*
 * Builds Koin string qualifiers from names, and both methods give the same qualifier for the same
 * input.
 */
package labels

import org.koin.core.qualifier.StringQualifier as Label

object LabelFactory {
    @JvmStatic
    fun forName(name: String): Label {
        return Label(name)
    }

    @JvmStatic
    fun forLabel(name: String): Label {
        return Label(name)
    }
}
