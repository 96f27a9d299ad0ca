/*
 * Hosts the legal and privacy fragment in a full-screen container and closes itself when the
 * fragment's settings-saved modal is confirmed, because the fragment passes this activity to the
 * modal as its listener.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.databinding.LegalAndPrivacyOptionBinding
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener

class LegalAndPrivacyA3MediaSettingActivity : BaseActivity(), GenericModalListener {

    private lateinit var binding: LegalAndPrivacyOptionBinding
    private lateinit var fragmentLegalAndPrivacy: LegalAndPrivacyFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LegalAndPrivacyOptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fragmentLegalAndPrivacy = LegalAndPrivacyFragment.newInstance()
        // After recreation the fragment manager restores the fragment already added, so replacing
        // only on a fresh start avoids adding a second copy.
        if (savedInstanceState == null) {
            showFragment(fragmentLegalAndPrivacy)
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(binding.framelayoutLegalAndPrivacyContainer.id, fragment)
                .commitAllowingStateLoss()
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, LegalAndPrivacyA3MediaSettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Accepting the settings-saved modal ends the screen, while dismiss and cancel leave it open.
     */
    override fun onDismiss() {}

    override fun onConfirm() {
        finish()
    }

    override fun onCancel() {}
}
