/*
 * Hosts the rich TV input setup guided-step fragment as the root of the activity's content view,
 * adding it only on first creation so a restored activity keeps the fragment the system recreates.
 */
package com.dorroria.atresplayer.tv.ui.tif.rich

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import app.tvsetup.RichTvInputSetupFragment2 as RichTvInputSetupFragment

/** Activity to display [RichTvInputSetupFragment]. */
class RichTvInputSetupActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, RichTvInputSetupFragment(), android.R.id.content)
        }
    }
}
