/*
 * Hosts the profile-creation fragment in the container of an ErrorActivityBinding layout. It is
 * opened only through an ActivityResultLauncher, so the caller receives the result code that the
 * fragment sets before it finishes.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.databinding.ErrorActivityBinding
import com.dorroria.atresplayer.tv.di.BaseActivity

class CreateProfileActivity : BaseActivity() {

    private lateinit var binding: ErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportFragmentManager
            .beginTransaction()
            .replace(binding.container.id, CreateProfileFragment.create())
            .commit()
        // Runs the replace at once, so the fragment is attached before onCreate returns.
        supportFragmentManager.executePendingTransactions()
    }

    companion object {

        private fun createIntent(context: Context): Intent {
            return Intent(context, CreateProfileActivity::class.java)
        }

        /**
         * Intent creation stays private, so callers must go through a launcher to receive the
         * result.
         */
        fun launch(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = createIntent(context)
            resultLauncher.launch(intent)
        }
    }

}
