package com.dorroria.atresplayer.tv

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.app.UiModeManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.media.session.MediaSessionManager
import android.media.tv.TvContract
import android.media.tv.TvInputInfo
import android.media.tv.TvInputService
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IInterface
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.platform.app.InstrumentationRegistry
import app.network.BackendOriginInterceptor
import backend.StubBackend
import com.android.providers.tv.TvProvider
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJobService
import org.robolectric.shadows.ShadowViewRootImpl
import org.xmlpull.v1.XmlPullParser

/**
 * Starts the app where the user starts it, for RunApp and the tests: the stand-in backend behind
 * the backend.origin setting, the launcher activity from the manifest (Robolectric has already
 * created the manifest's Application), or a link as another app opens it, then the main looper runs
 * and every activity and service the app starts is resolved through the manifest and shown or
 * started in turn until the chain settles. [press] gives the remote's keys and the keyboard's text.
 */
class AppStart {

    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0

    /** The screen that waits for a screen's result, with the intent that started it. */
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()

    /** Every screen shown so far, in order. */
    val screens = mutableListOf<Activity>()

    /** The texts each screen showed when the next one covered it. */
    private val coveredTexts = mutableMapOf<Activity, List<String>>()

    /** The URL each WebView loaded, with its document's title (null when nothing served it). */
    private val loadedPages = mutableMapOf<WebView, Pair<String, String?>>()

    /** Intents the app started that no component of the app's manifest answers (a store page, for instance). */
    val outsideIntents = mutableListOf<Intent>()

    /** The screen on top: the last one shown that has not finished. */
    val current: Activity
        get() = screens.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: screens.last()

    /** The dialogs [activity] shows, oldest first: each a window of its own above the screen's. */
    private fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** The window that has the focus: the last dialog the screen on top shows, else the screen's. */
    private val focusedWindow: Window
        get() = dialogs(current).lastOrNull()?.window ?: current.window

    private var processStarted = false

    /**
     * The device's part as the app's process starts, once: what the launch and a broadcast both
     * need before the app runs.
     */
    private fun startProcess() {
        if (processStarted) return
        processStarted = true
        val app = RuntimeEnvironment.getApplication()
        // the one service of the manifest that is bound (Firebase sessions' lifecycle service, bound
        // with an intent whose action is the process id) answers with its own binder, the service
        // created when the binder is first used
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .filter { it.name == "com.google.firebase.sessions.SessionLifecycleService" }.forEach { info ->
            val intent = Intent().setClassName(app.packageName, info.name)
            val binder = object : Binder() {
                val service by lazy { Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent).create().get().onBind(intent) }
                override fun queryLocalInterface(descriptor: String): IInterface? = service?.queryLocalInterface(descriptor)
            }
            shadowOf(app).setComponentNameAndServiceForBindService(intent.component, binder)
        }
        // the device installs the manifest's content providers as the app's process starts (the
        // Firebase init provider among them), the higher initOrder first
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // a new process has no LocalBroadcastManager yet (the test JVM keeps an earlier run's, bound to that run's application)
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // a TV has no touch screen: its windows are never in touch mode, so views take focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // and its UI mode is television
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // the system's TV provider, which Robolectric lacks: a stand-in keeps what the app writes
        Robolectric.buildContentProvider(TvProvider::class.java).create(TvContract.AUTHORITY)
        // the device's home screen: a Fire TV's (which has the Fire TV feature) or Google TV's
        val fireTv = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
        shadowOf(app.packageManager).setSystemFeature(FIRE_TV_FEATURE, fireTv)
        val home = ComponentName(if (fireTv) "com.amazon.tv.launcher" else "com.google.android.tvlauncher", "Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(home)
        shadowOf(app.packageManager).addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        })
    }

    /**
     * Launches the launcher activity (or, with [link], the app as another app opens that link; with
     * [intent], the activity that answers it, as the system or another app starts it with that
     * intent: the TV input's setup, [launcherPlay], the cast receiver's LOAD) on a device with its
     * identity, and runs until [until] holds for the screen on top (and the app has been quiet for a
     * moment, so that screen has drawn), until nothing happens for a while, or until [timeoutMs].
     */
    fun launch(timeoutMs: Long = TIMEOUT_MS, link: String? = null, intent: Intent? = null, until: (Activity) -> Boolean = { false }): Activity? {
        startProcess()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        show(intent ?: link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) } ?: launcher)
        return settle(timeoutMs, until)
    }

    /**
     * Lets the main looper run (advancing the clock, so animations and delayed posts run too)
     * while the app's background threads work, shows each activity the app starts, starts each
     * service, and brings back the screen beneath one that finishes (with its result, if it waits
     * for one).
     */
    fun settle(timeoutMs: Long = TIMEOUT_MS, until: (Activity) -> Boolean = { false }): Activity? {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + timeoutMs
        var lastChange = System.currentTimeMillis()
        var calls = backend.calls().size
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP)
            // Robolectric hands the latest start first; the device starts them in the order they were made.
            val started = generateSequence { shadowOf(app).nextStartedActivityForResult }.toList().asReversed()
            val service = shadowOf(app).nextStartedService
            val now = System.currentTimeMillis()
            if (started.isNotEmpty() || service != null) {
                started.forEach { show(it.intent, it.requestCode) }
                service?.let { start(it) }
                lastChange = now
                continue
            }
            val top = controllers.lastOrNull { !it.get().isDestroyed }
            if (top != null && top.get().isFinishing) {
                back(top)
                lastChange = now
                continue
            }
            val callsNow = backend.calls().size
            if (loadPages()) lastChange = now
            if (callsNow != calls) {
                calls = callsNow
                lastChange = now
            }
            val quiet = now - lastChange
            if (quiet >= QUIET_MS || (quiet >= DRAWN_MS && screens.isNotEmpty() && until(current))) {
                break
            }
            Thread.sleep(POLL_MS)
        }
        return screens.lastOrNull()?.let { current }
    }

    /**
     * One step of the user on the screen on top, as the device delivers it: `text:VALUE` is what
     * the on-screen keyboard types into the focused field; anything else is a remote key named as
     * KeyEvent names it less `KEYCODE_` (DPAD_DOWN, DPAD_CENTER, BACK, ...), a down and an up
     * through the window's input path, so an unhandled DPAD key moves the focus and an unhandled media
     * key goes to the app's active media session ([MediaSessionHost]). `bridge:METHOD[:ARG]`
     * calls METHOD of the shown page's JavaScript bridge ("Android"), as the page's script does;
     * `web:ACTION:EMAIL:PASSWORD` is the account website's part, done on another device ([web]);
     * `page:URL` is the loaded page's own navigation to URL ([navigate]); `wait` delivers nothing,
     * so the app runs on until it settles again;
     * `broadcast:ACTION:NAME=VALUE` is a broadcast the system or another app sends now ([broadcast]).
     */
    fun press(step: String) {
        if (step == "wait") return
        if (step.startsWith("broadcast:")) {
            val (action, extra) = step.removePrefix("broadcast:").split(':', limit = 2).let { it[0] to it.getOrNull(1)?.split('=', limit = 2) }
            broadcast(action, extra?.let { mapOf(it[0] to it.getOrElse(1) { "" }) }.orEmpty())
            return
        }
        if (step.startsWith("bridge:")) {
            val (method, arg) = step.removePrefix("bridge:").split(':', limit = 2).let { it[0] to it.getOrNull(1) }
            val bridge = webViews().firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface("Android") }
                ?: error("no page with the Android bridge is shown on " + current.javaClass.name)
            bridge.javaClass.methods.single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) && it.parameterCount == (if (arg == null) 0 else 1) }
                .invoke(bridge, *listOfNotNull(arg).toTypedArray())
            shadowOf(Looper.getMainLooper()).idle()
            return
        }
        if (step.startsWith("web:")) {
            web(step.removePrefix("web:"))
            return
        }
        if (step.startsWith("page:")) {
            navigate(step.removePrefix("page:"))
            return
        }
        if (step.startsWith("text:")) {
            val field = focusedWindow.currentFocus as? TextView ?: error("no text field has the focus on " + current.javaClass.name)
            field.onCreateInputConnection(EditorInfo())!!.commitText(step.removePrefix("text:"), 1)
            return
        }
        val code = KeyEvent.keyCodeFromString("KEYCODE_$step")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "no such key: $step" }
        val window = focusedWindow.decorView.viewRootImpl
        // A dialog's window takes the focus from the screen's when it shows, as on the device.
        if (!focusedWindow.decorView.hasWindowFocus()) Shadow.extract<ShadowViewRootImpl>(window).callWindowFocusChanged(true)
        val time = SystemClock.uptimeMillis()
        val down = KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0)
        // A media key that the window (its views, the screen, the window itself) does not consume
        // goes on to the media session service, as the window's fallback policy hands it on the
        // device; the host's input path does not reach that policy.
        if (!KeyEvent.isMediaSessionKey(code)) window.dispatchInputEvent(down)
        else if (!focusedWindow.decorView.dispatchKeyEvent(down)) current.getSystemService(MediaSessionManager::class.java).dispatchMediaKeyEventAsSystemService(down)
        window.dispatchInputEvent(KeyEvent(time, time, KeyEvent.ACTION_UP, code, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The account website, used from another device: `activate:EMAIL:PASSWORD` logs in there and
     * enters the code shown on the screen on top, `register:EMAIL:PASSWORD` creates that account
     * there with the code. Then waits (at most 10 s) for the app's next check of the code.
     */
    private fun web(step: String) {
        val (action, email, password) = step.split(':', limit = 3)
        val label = current.window.decorView.findViewById<TextView>(
            current.resources.getIdentifier("login_main__label__identification_code", "id", current.packageName))
            ?: error("no code is shown on " + current.javaClass.name)
        val form = mapOf("code" to label.text.toString().replace(" - ", ""), "email" to email, "password" to password)
            .entries.joinToString("&") { it.key + "=" + java.net.URLEncoder.encode(it.value, Charsets.UTF_8) }
        val connection = java.net.URL(backend.origin() + "/web/" + action).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        check(connection.responseCode == 200) { "the website refused $step: " + connection.errorStream?.use { String(it.readBytes()) } }
        val calls = backend.calls().size
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            backend.calls().drop(calls).none { it.method == "GET" && it.path.startsWith("/auth/v1/login/pin/") }) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP)
            Thread.sleep(POLL_MS)
        }
    }

    /**
     * `page:URL`: the page that a WebView of the screen on top has loaded goes on to URL by itself
     * (a link, a form sent, a redirect of the site), as the WebView hands such a navigation to the
     * app: its client is asked whether it takes the URL over, and the WebView loads it otherwise.
     */
    private fun navigate(url: String) {
        val views = mutableListOf<WebView>()
        fun collect(view: View) {
            if (view is WebView && shadowOf(view).lastLoadedUrl != null) views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(current.window.decorView)
        val view = views.firstOrNull() ?: error("no page is loaded on " + current.javaClass.name)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request)) view.loadUrl(url)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The focused view of the screen on top (of its dialog, when it shows one): its class, resource id name and texts. */
    fun focused(): String {
        val view = focusedWindow.currentFocus ?: return "nothing"
        val id = if (view.id == View.NO_ID) "" else " " + view.resources.getResourceEntryName(view.id)
        return view.javaClass.simpleName + id + textsIn(view).joinToString("") { " \"$it\"" }
    }

    /**
     * Ends the run as the device does when the task goes: every screen and service still there
     * is destroyed (their view models cleared, their subscriptions disposed).
     */
    fun end() {
        controllers.reversed().filter { !it.get().isDestroyed }.forEach {
            if (it.get() !in stopped) it.pause().stop()
            it.destroy()
        }
        services.values.forEach { it.destroy() }
        services.clear()
    }

    /**
     * The texts the user sees on a screen: every shown TextView (buttons included), top to bottom;
     * then those of the dialogs it shows; for a screen that another one covered, what it showed then.
     */
    fun visibleTexts(activity: Activity = current): List<String> {
        coveredTexts[activity]?.let { return it }
        return textsIn(activity.window.decorView) + dialogs(activity).flatMap { textsIn(it.window!!.decorView) }
    }

    /** The page shown on [activity] (URL and title) and the last script the app evaluated on it. */
    fun pages(activity: Activity = current): List<String> = webViews(activity).flatMap { view ->
        val (url, title) = loadedPages[view] ?: return@flatMap emptyList()
        listOfNotNull("Page: $url " + (title?.let { "\"$it\"" } ?: "(not served)"), shadowOf(view).lastEvaluatedJavascript?.let { "Script: " + it.take(120) })
    }

    /** The state of the video player that [activity] shows (ExoPlayer's, in the app's video view): state and position. */
    fun player(activity: Activity = current): String? {
        fun find(view: View): EMVideoView? = view as? EMVideoView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val player = find(activity.window.decorView)?.exoPlayer ?: return null
        val state = mapOf(Player.STATE_IDLE to "IDLE", Player.STATE_BUFFERING to "BUFFERING", Player.STATE_READY to "READY", Player.STATE_ENDED to "ENDED")
        return "Player: " + state[player.playbackState] + (if (player.isPlaying) ", playing" else "") +
            ", position ${player.currentPosition} ms of ${player.duration} ms, " + player.currentMediaItem?.localConfiguration?.uri +
            player.trackSelectionParameters.let { choice ->
                choice.preferredAudioLanguages.joinToString("") { ", audio $it" } +
                    (if (C.TRACK_TYPE_TEXT in choice.disabledTrackTypes) ", subtitles off" else choice.preferredTextLanguages.filter { it.isNotEmpty() }.joinToString("") { ", subtitles $it" })
            } +
            (player.playerError?.let { ", error " + it.errorCodeName } ?: "")
    }

    /** Who holds the audio focus, as the host's audio manager tells it ([AudioFocusHost]). */
    fun audioFocus(): String = Shadow.extract<AudioFocusHost>(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)).describe()

    /** What the player's analytics plugins were given (the shared PluginsConfig they read), a line a plugin. */
    fun analytics(): List<String> = config.PluginsConfig.getInstance().run {
        listOfNotNull(
            convivaConfig?.let { "Conviva: ${it.assetName}, viewer ${it.userId}, ${it.customMetadata}" },
            heartbeatData?.let { "Heartbeat: ${it.assetId}, ${it.duration} s, ${it.attributes}" },
            contentMetadata?.let { "comScore: $it, type $streamType, length $streamLength ms" }
        )
    }

    /**
     * What Crashlytics keeps to send (Firebase's servers are not reached here), as it wrote it in
     * the app's files for the open session: the user id, the custom keys and each non-fatal
     * exception with the logs it carries. The test JVM keeps the Firebase app of its first run, and
     * Crashlytics with it, which writes in that run's files.
     */
    fun crashReports(): String? {
        val app = RuntimeEnvironment.getApplication()
        val files = (com.google.firebase.FirebaseApp.getApps(app).firstOrNull()?.applicationContext ?: app).filesDir
        val session = java.io.File(files, ".crashlytics.v3").listFiles().orEmpty()
            .flatMap { java.io.File(it, "open-sessions").listFiles().orEmpty().asList() }.maxByOrNull { it.lastModified() } ?: return null
        fun json(file: java.io.File) = file.takeIf { it.length() > 0 }?.let { com.google.gson.JsonParser.parseString(it.readText()).asJsonObject }
        val userId = json(java.io.File(session, "user-data"))?.get("userId")?.takeUnless { it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
        val keys = json(java.io.File(session, "keys"))?.entrySet().orEmpty().joinToString { "${it.key}=${it.value.asString}" }
        val nonFatals = session.listFiles { file -> file.name.startsWith("event") }.orEmpty().sortedBy { it.name }.mapNotNull { json(it) }.map { event ->
            val exception = event.getAsJsonObject("app").getAsJsonObject("execution").getAsJsonObject("exception")
            exception.get("type").asString + ": " + exception.get("reason")?.takeUnless { it.isJsonNull }?.asString +
                (event.getAsJsonObject("log")?.get("content")?.asString?.trim()?.let { " (log: ${it.replace('\n', '|')})" } ?: "")
        }
        return "Crash reports: user id ${userId ?: "none"}, keys {$keys}, non-fatals [${nonFatals.joinToString()}]"
    }

    private fun webViews(activity: Activity = current): List<WebView> {
        val views = mutableListOf<WebView>()
        fun collect(view: View) {
            if (view is WebView && view.isShown) views += view
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        return views
    }

    /**
     * Loads the URL given to each shown WebView of the screen on top, as the WebView does: its
     * client is asked for the response (the app's asset loader serves its assets) and, when one is
     * served, told that the page started and finished. Tells whether a page loaded.
     */
    private fun loadPages(): Boolean {
        if (screens.isEmpty()) return false
        return webViews().filter { shadowOf(it).lastLoadedUrl.let { url -> url != null && url != loadedPages[it]?.first } }.map { view ->
            val url = shadowOf(view).lastLoadedUrl
            val client = shadowOf(view).webViewClient
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val document = client.shouldInterceptRequest(view, request)?.data?.use { String(it.readBytes()) }
            loadedPages[view] = url to document?.let { Regex("<title>(.*?)</title>").find(it)?.groupValues?.get(1).orEmpty() }
            if (document != null) {
                client.onPageStarted(view, url, null)
                client.onPageFinished(view, url)
            }
            document != null
        }.any { it }
    }

    private fun textsIn(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        return texts
    }

    /** What the start printed: the screens shown, the one showing with its texts, the backend calls. */
    fun describe(): String = buildString {
        appendLine("Screens shown: " + screens.joinToString(" -> ") { it.javaClass.simpleName })
        screens.filter { it in coveredTexts }.forEach { screen ->
            appendLine("Shown before: " + screen.javaClass.name)
            visibleTexts(screen).forEach { appendLine("  \"$it\"") }
        }
        if (screens.isNotEmpty()) {
            appendLine("Showing: " + current.javaClass.name)
            visibleTexts().forEach { appendLine("  \"$it\"") }
            pages().forEach { appendLine("  $it") }
            player()?.let { appendLine("  $it") }
            analytics().forEach { appendLine("  $it") }
            crashReports()?.let { appendLine("  $it") }
        }
        outsideIntents.forEach { appendLine("Left the app: $it") }
        appendLine("Backend calls:")
        backend.calls().forEach { appendLine("  $it") }
    }

    /** Shows the activity of the app's manifest that answers [intent], as the device resolves it. */
    private fun show(intent: Intent, requestCode: Int = -1) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            outsideIntents += intent
            return
        }
        val caller = screens.lastOrNull()?.let { current }
        // The screen underneath stops; one that has finished goes away, and so does every one
        // when the intent clears the task.
        controllers.filter { it.get() !in stopped }.forEach { below ->
            coveredTexts[below.get()] = visibleTexts(below.get())
            below.pause().stop()
            below.get().window.decorView.viewRootImpl?.dispatchAppVisibility(false)
            stopped += below.get()
        }
        val clearTask = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        controllers.filter { !it.get().isDestroyed && (clearTask || it.get().isFinishing) }.forEach { it.destroy() }
        val controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent)
        if (requestCode >= 0 && caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller.componentName)
            callers[controller.get()] = caller to intent
        }
        controller.setup().windowFocusChanged(true)
        // the window manager tells the shown window's root that the app is visible (a device's
        // answer to adding the window carries it; Robolectric's does not), so its views are
        // visible to their drawables, and a Lottie animation runs to its end
        controller.get().window.decorView.viewRootImpl?.dispatchAppVisibility(true)
        controllers += controller
        screens += controller.get()
    }

    /**
     * The screen on top has finished (BACK, say): it goes, and the one beneath comes back, given
     * the result first if it waits for one: this screen's, and that of each screen that finished as
     * it opened another (gone when that one showed), which the device keeps until its caller comes back.
     */
    private fun back(top: ActivityController<out Activity>) {
        top.pause()
        val below = controllers.lastOrNull { it != top && !it.get().isFinishing && !it.get().isDestroyed }
        below?.restart()
        callers.filter { (screen, waits) -> if (screen === top.get()) !waits.first.isDestroyed else screen.isDestroyed && waits.first === below?.get() }.forEach { (screen, waits) ->
            shadowOf(waits.first).receiveResult(waits.second, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            callers -= screen
        }
        below?.let {
            it.resume().topActivityResumed(true).windowFocusChanged(true)
            it.get().window.decorView.viewRootImpl?.dispatchAppVisibility(true)
            stopped -= it.get()
            coveredTexts -= it.get()
        }
        top.stop().destroy()
        stopped += top.get()
    }

    /**
     * The system's part for the jobs the app has scheduled: each job the JobScheduler holds runs
     * as the device runs it once its constraints hold (its service created and given onStartJob; one
     * that goes on works while the app settles, then goes). Tells, a line a job, what it did.
     */
    fun runJobs(): List<String> {
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)
        return scheduler.allPendingJobs.map { job ->
            val controller = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create()
            val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }.newInstance(
                null, null, job.id, job.extras, job.transientExtras, job.clipData, 0, false, false, false, null, null, null) as JobParameters
            val goesOn = controller.get().onStartJob(params)
            if (goesOn) settle()
            val finished = Shadow.extract<ShadowJobService>(controller.get()).isJobFinished
            controller.destroy()
            scheduler.cancel(job.id)
            "Job ${job.id} ${job.service.className}: " + if (!goesOn) "onStartJob false, nothing to do" else "went on, jobFinished " + finished
        }
    }

    /**
     * A broadcast as the system (or another app) sends it: each receiver of the app's manifest that
     * answers [action] gets it, with [extras] as string extras, as the app's process starts if it
     * has not; then the app settles. Tells, a line a receiver, who got it.
     */
    fun broadcast(action: String, extras: Map<String, String> = emptyMap()): List<String> {
        startProcess()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(action).setPackage(app.packageName)
        extras.forEach { (name, value) -> intent.putExtra(name, value) }
        val receivers = app.packageManager.queryBroadcastReceivers(intent, 0).map { it.activityInfo.name }
        receivers.forEach { name ->
            val receiver = Class.forName(name).getDeclaredConstructor().newInstance() as BroadcastReceiver
            receiver.onReceive(app, Intent(intent).setClassName(app.packageName, name))
        }
        settle()
        return receivers.ifEmpty { listOf("nothing") }.map { "Broadcast $action: $it" }
    }

    /** The id of the app's TV input (its TvInputService, as the system names it). */
    private fun tvInputId(): String {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager.queryIntentServices(Intent(TvInputService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
            .single().serviceInfo
        return ComponentName(service.packageName, service.name).flattenToShortString()
    }

    /**
     * The intent with which the system's TV app opens the setup of the app's TV input: the
     * setupActivity of the input's tv-input metadata, given the input's id.
     */
    fun tvInputSetup(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager.queryIntentServices(Intent(TvInputService.SERVICE_INTERFACE).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .single().serviceInfo
        val xml = app.resources.getXml(service.metaData.getInt(TvInputService.SERVICE_META_DATA))
        var setup: String? = null
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.START_TAG && xml.name == "tv-input") {
                setup = (0 until xml.attributeCount).firstOrNull { xml.getAttributeName(it) == "setupActivity" }?.let { xml.getAttributeValue(it) }
            }
        }
        return Intent(Intent.ACTION_MAIN).setClassName(app.packageName, setup ?: error("the TV input names no setup activity"))
            .putExtra(TvInputInfo.EXTRA_INPUT_ID, tvInputId())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * The system's TV app tunes to the first channel of the app's input in the TV provider: it
     * creates a session of the app's TvInputService and tunes it to that channel. Tells what the
     * session answered.
     */
    fun tune(): String {
        val app = RuntimeEnvironment.getApplication()
        val inputId = tvInputId()
        val channel = app.contentResolver.query(TvContract.buildChannelsUriForInput(inputId),
            arrayOf(TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) to cursor.getString(1) else null
        } ?: return "Tune: the input $inputId has no channel"
        val service = app.packageManager.queryIntentServices(Intent(TvInputService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
            .single().serviceInfo.name
        val controller = Robolectric.buildService(Class.forName(service).asSubclass(TvInputService::class.java)).create()
        val session = controller.get().onCreateSession(inputId) ?: return "Tune: $service created no session"
        val uri = TvContract.buildChannelUri(channel.first)
        val tuned = session.onTune(uri)
        settle()
        session.onRelease()
        controller.destroy()
        return "Tune ${channel.second} ($uri): ${session.javaClass.simpleName}.onTune $tuned"
    }

    /**
     * What the TV provider (the stand-in) holds: the channels, each with its number of programs and
     * its first three, the preview programs and the Watch Next programs, a line each.
     */
    fun tvProvider(): List<String> {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        fun rows(uri: Uri, vararg columns: String): List<List<String?>> = resolver.query(uri, null, null, null, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) columns.map { c -> cursor.getColumnIndex(c).takeIf { it >= 0 }?.let { cursor.getString(it) } } else null }.toList()
        }.orEmpty()
        val lines = mutableListOf<String>()
        rows(TvContract.Channels.CONTENT_URI, TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NUMBER,
            TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_TYPE, TvContract.Channels.COLUMN_INPUT_ID).forEach { (id, number, name, type, input) ->
            val programs = rows(TvContract.buildProgramsUriForChannel(id!!.toLong()), TvContract.Programs.COLUMN_TITLE, TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS)
            lines += "Channel $id ${number.orEmpty()} \"$name\" $type" + (input?.let { " input $it" } ?: "") + ", ${programs.size} programs"
            programs.take(3).forEach { (title, start) ->
                lines += "  Program \"$title\" at " + java.time.Instant.ofEpochMilli(start!!.toLong())
            }
        }
        rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, TvContract.PreviewPrograms.COLUMN_TITLE,
            TvContract.PreviewPrograms.COLUMN_INTENT_URI).forEach { (channel, title, intent) ->
            lines += "Preview program of channel $channel \"$title\" $intent"
        }
        rows(TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE, TvContract.WatchNextPrograms.COLUMN_INTENT_URI,
            TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS).forEach { (title, intent, position) ->
            lines += "Watch Next program \"$title\" $intent" + (position?.let { ", at $it ms" } ?: "")
        }
        return lines.ifEmpty { listOf("nothing") }.map { "TV provider: $it" }
    }

    /** Starts the service of the app's manifest that answers [intent]: created once, then given the start command. */
    private fun start(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.resolveService(intent, 0)?.serviceInfo
        if (info == null) {
            outsideIntents += intent
            return
        }
        services.getOrPut(info.name) { Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent).create() }
            .withIntent(intent).startCommand(0, ++startId)
    }

    companion object {
        private const val TIMEOUT_MS = 20_000L
        private const val QUIET_MS = 3_000L
        private const val DRAWN_MS = 500L
        private const val POLL_MS = 25L
        private val STEP: Duration = Duration.ofMillis(100)

        /** The system feature every Fire TV device has. */
        const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"

        /**
         * An app the device came with besides this one (an app store such as Google Play's
         * com.android.vending): installed and enabled, nothing more.
         */
        @JvmStatic
        fun installApp(packageName: String) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().also {
                it.packageName = packageName
                it.applicationInfo = ApplicationInfo().also { info -> info.packageName = packageName }
            })
        }

        /**
         * What the TV launcher starts when the user plays one of the app's items there: the play
         * action the app advertises (CapabilityRequestReceiver) on its DeeplinkActivity, in a new
         * task, with the item's data in its data extra.
         */
        fun launcherPlay(dataExtra: String): Intent = Intent("PLAY_CONTENT_FROM_LAUNCHER_ACTION")
            .setClassName(RuntimeEnvironment.getApplication(), "com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("dataExtra", dataExtra)

        /** The device's Settings.Secure.ANDROID_ID: every device has one. */
        const val ANDROID_ID = "3f2a9c61d0b84e57"

        /**
         * The stand-in backend, one per class loader, and the settings that point the app at it (the
         * consent vendor's API at its HTTPS port). Touch it before Robolectric creates the Application
         * (in @BeforeClass), so the app's HTTP clients are built with the setting in place.
         */
        @JvmStatic
        val backend: StubBackend by lazy {
            StubBackend().start().also {
                System.setProperty(BackendOriginInterceptor.PROPERTY, it.origin())
                System.setProperty(network.UrlConnectionFactory.PROPERTY, it.consentOrigin())
            }
        }
    }
}
