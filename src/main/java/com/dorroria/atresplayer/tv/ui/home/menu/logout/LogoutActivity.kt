/*
 * Hosts the logout confirmation screen by inflating the error-screen layout and placing a new
 * LogoutFragment into its container view on creation.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.logout

import android.os.Bundle
import app.databinding.ErrorActivityBinding
import androidx.fragment.app.FragmentActivity

class LogoutActivity : FragmentActivity() {

    private lateinit var binding: ErrorActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ErrorActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // replace swaps out any fragment the manager restored into the container after recreation.
        supportFragmentManager
            .beginTransaction()
            .replace(
                binding.container.id,
                LogoutFragment.newInstance()
            ).commit()
    }
}
