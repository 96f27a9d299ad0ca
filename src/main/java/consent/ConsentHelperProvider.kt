/*
 * Gives callers a ConsentHelper without tying them to how it is built.
 */
package consent

import com.dordano.sibbocmp2.ConsentHelper

interface ConsentHelperProvider {
    fun getConsentHelper(): ConsentHelper
}
