/*
 * Injectable singleton that holds a consent status helper, a context and an all-ones pattern, and
 * has no methods of its own.
 */
package consent

import android.content.Context
import com.dordano.sibbocmp2.ConsentStatusHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentSetup @Inject constructor(
    private val consentStatusHelper: ConsentStatusHelper,
    private val context: Context
) {

    companion object Factory {
        private val consentPattern = Regex("^[1]+$")
    }
}
