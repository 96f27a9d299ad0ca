/*
 * Shows a first-access screen with register, log in and "another time" choices, or moves straight
 * on when there is nothing to show. onCreate observes the view model's firstAccessData, then
 * records the app opening and starts the load; a null result skips the screen. Every exit goes
 * through openHome, which starts the home screen unless the activity was launched with the
 * deeplink flag, then finishes. That flag is read from the launching intent and passed on to the
 * register and login screens.
 */
package com.dorroria.atresplayer.tv.ui.firstaccess

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityFirstAccessBinding
import app.model.FirstAccess
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity
import com.dorroria.atresplayer.tv.ui.login.register.RegisterActivity
import com.bumptech.glide.Glide
import tracking.ClickTracker

class FirstAccessActivity : BaseActivity() {
	/**
	 * Built on first use, which happens in onCreate after super.onCreate, through the factory
	 * supplied by BaseActivity.
	 */
	private val viewModel: FirstAccessViewModel by lazy {
		ViewModelProvider(this, viewModelFactory)[FirstAccessViewModel::class.java]
	}

	private lateinit var binding: ActivityFirstAccessBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityFirstAccessBinding.inflate(layoutInflater)
		val view = binding.root
		setContentView(view)
		// A null value means either no content or a failed load, and both send the user on without
		// showing this screen.
		viewModel.firstAccessData.observe(this) { firstAccess ->
			if (firstAccess != null) {
				showItem(firstAccess)	
			} else {
				openHome()
			}
		}
		viewModel.registerOpenApp()
		viewModel.loadFirstAccess()
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The request code is not checked: an OK result from any screen launched from here (a login,
		// a registration) goes on as "Maybe later" does, to home (or back to the link), and closes this one.
		if (resultCode == RESULT_OK)
		{
			openHome()
		}
	}

	private fun openHome() {
		// A missing extra or false counts as not from a deeplink, so home is started. When the
		// flag is true, only finish runs.
		if (intent.extras?.getBoolean(ARG_IS_DEEPLINK) != true) {
			HomeActivity.start(this)
		}
		finish()
	}
	
	private fun showItem(firstAccess: FirstAccess) {
		Glide.with(this).load(firstAccess.backgroundImage).into(binding.backgroundImage)
		Glide.with(this)
			.load(firstAccess.icon)
			.into(binding.logoImage)
		binding.titleLabel.text = firstAccess.title
		binding.descriptionLabel.text = firstAccess.description
		// Focus starts on the register button so directional navigation has a starting point once
		// the content appears.
		binding.registerButton.requestFocus()
		binding.registerButton.setOnClickListener { view ->
			openRegister(view)
		}
		binding.loginButton.setOnClickListener { view ->
			openLogin(view)
		}
		binding.anotherTimeButton.setOnClickListener { view ->
			ClickTracker.track(view)
			openHome()
		}
	}

	private fun openRegister(view: View) {
		ClickTracker.track(view)
		// Defaults to false when the activity was started without extras.
		val fromDeeplink = intent.extras?.getBoolean(ARG_IS_DEEPLINK) ?: false
		RegisterActivity.launchForResult(this, fromDeeplink)
	}

	private fun openLogin(view: View) {
		ClickTracker.track(view)
		val fromDeeplink = intent.extras?.getBoolean(ARG_IS_DEEPLINK) ?: false
		LoginActivity.launchDeeplink(this, fromDeeplink)
	}

	companion object{
		private const val ARG_IS_DEEPLINK = "ARG_IS_DEEPLINK"
		/**
		 * The flag stored here is what openHome, openRegister and openLogin read back from the
		 * intent.
		 */
		@JvmStatic fun start(context: Activity, isDeeplink: Boolean) =
			Intent(context, FirstAccessActivity::class.java).apply {
				putExtra(ARG_IS_DEEPLINK, isDeeplink)
			}.let(context::startActivity)
	}
}
