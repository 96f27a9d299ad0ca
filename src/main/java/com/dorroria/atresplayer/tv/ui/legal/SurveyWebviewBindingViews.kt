package com.dorroria.atresplayer.tv.ui.legal

import android.webkit.WebView
import app.databinding.SurveyWebviewBinding

/**
 * The survey screen's web view, under the name the screen uses for it.
 */
internal val SurveyWebviewBinding.webviewSurvey: WebView
    get() = webView
