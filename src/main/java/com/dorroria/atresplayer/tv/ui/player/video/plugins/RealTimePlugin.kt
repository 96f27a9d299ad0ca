/*
 * Keeps a key/value map of playback state and saves a copy through RealTimeDataUseCase on the io
 * scheduler, logging the outcome on the main thread. The player callbacks fill the four playback
 * keys and trigger a send. Playback progress only sends once ten minutes have passed without one,
 * and scheduleRealTimer adds a repeating ten-minute send. Every send is gated by the closed flag,
 * which is set when the view changes and cleared on prepare. The Evar and visitor id keys must
 * first come through setRealTimeData, or each send fails and is only logged.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.velrilix.atresplayercore.usecase.usecase.RealTimeDataUseCase
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import logging.Logger2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class RealTimePlugin @Inject constructor(
    private val realTimeDataUseCase: RealTimeDataUseCase
) : I3Plugin {

    /**
     * Created by the first scheduleRealTimer call, then cancelled and set back to null by
     * cancelRealTimer, so the next schedule builds a new Timer.
     */
    private var realTimer: Timer? = null
    private var closed: Boolean = false
    private var realTimeData = hashMapOf<String, Any>()
    /**
     * Starts at construction time, so the first progress-driven send waits a full ten minutes
     * unless onSeekStarted resets it earlier.
     */
    private var lastUpdateTime = System.currentTimeMillis()

    // True while playing and more than 10 minutes (600000 millis) have passed since the last send
    private fun shouldSendRealTimeData(view: EMVideoView): Boolean {
        return !(view.isPaused) && (System.currentTimeMillis() - lastUpdateTime > 600000L)
    }

    @SuppressLint("CheckResult")
    private fun sendRealTimeData() {
        // After onPlayerViewChanged() sets closed, every send is dropped until onPrepared() reopens the media.
        if(!closed) {
            Observable.just(true)
                    .flatMapCompletable {
                        // isRequirementsMet throws when keys are missing, and RxJava turns that
                        // exception into onError, so the failure lands in the error log below.
                        if (isRequirementsMet()) {
                            // A copy is saved so that later writes to realTimeData on the main
                            // thread do not alter the map while the io thread sends it.
                            realTimeDataUseCase.saveRealTimeData(HashMap(getRealTimeData())).subscribeOn(Schedulers.io())
                        } else {
                            Completable.error(Throwable("sendRealTimeData is not valid data"))
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ Logger2.forTag(logTag).debug("real sendRealTimeData successfully tracked!!") },
                            { e -> Logger2.forTag(logTag).error(e, "real sendRealTimeData FAILED: ") })
        }
    }

    private fun fillRealTimeData(view: EMVideoView) {
        realTimeData["Current_time"] = 0
        // Position in milliseconds becomes whole seconds, e.g. 125400 gives 125.
        realTimeData["Second_views"] = view.currentPosition / 1000
        realTimeData["Publi_contenido"] = view.videoplazaActive
        realTimeData["Play_pause"] = (!view.isPaused)
    }

    override fun onPlayerViewChanged(view: EMVideoView) {
        super.onPlayerViewChanged(view)
        Logger2.forTag(logTag).debug("real onCloseMedia")
        cancelRealTimer()
        // After a completion, onSurfaceChanged() has already sent the close marker, so it is only sent here when
        // the video did not complete.
        if(!view.isVideoCompleted) {
            // no ha habido onCompletion, el video sigue en marcha, en pausa, en ad, etc
            // y cerramos el media con el que estamos reproduciendo
            Logger2.forTag(logTag).debug("real onCloseMediaIsNotVideoCompleted")
            markVideoClosed(view)
        }
        // Set only after markVideoClosed, because setting it first would make sendRealTimeData
        // drop the close marker.
        closed = true
    }

    override fun onPrepared(view: EMVideoView) {
        super.onPrepared(view)
        Logger2.forTag(logTag).debug("real onOpenMedia")
        // Clears a close marker left from the previous media, so sends after reopening are not
        // flagged as closed.
        realTimeData["Close_video"] = false
        closed = false
    }

    override fun onSurfaceChanged(view: EMVideoView) {
        super.onSurfaceChanged(view)
        Logger2.forTag(logTag).debug("real onCompletion")
        markVideoClosed(view)
    }

    override fun onPlaybackProgress(view: EMVideoView, positionInMilliseconds: Int) {
        super.onPlaybackProgress(view, positionInMilliseconds)

        if(shouldSendRealTimeData(view)) {
            Logger2.forTag(logTag).debug("real onTick")
            fillAndSendRealTimeData(view)
            // Resetting here spaces progress-triggered sends at least ten minutes apart.
            resetLastUpdateTime()
        }
    }

    fun fillAndSendRealTimeData(view: EMVideoView) {
        fillRealTimeData(view)
        sendRealTimeData()
    }

    private fun resetLastUpdateTime(){
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun onSurfaceReady(view: EMVideoView) {
        super.onSurfaceReady(view)
        // No send while videoplazaActive is true.
        if(!view.videoplazaActive) {
            Logger2.forTag(logTag).debug("real onPause")
            fillAndSendRealTimeData(view)
        }
    }

    override fun onSeekStarted(view: EMVideoView) {
        super.onSeekStarted(view)
        Logger2.forTag(logTag).debug("real onStart")
        realTimeData["Close_video"] = false
        fillAndSendRealTimeData(view)
        // send data again every 10 minutes (600000 millis) from now
        resetLastUpdateTime()
    }

    private fun markVideoClosed(view: EMVideoView) {
        realTimeData["Close_video"] = true
        fillAndSendRealTimeData(view)
    }

    /**
     * When no timer exists, one is created and a send happens at once. Every call then schedules
     * another fixed-rate task on the same timer, first after ten minutes and then every ten
     * minutes, so two calls give two repeating sends.
     */
    fun scheduleRealTimer(destroyTimer: Boolean, emVideoView: EMVideoView){
        if(realTimer == null){
            Logger2.forTag(logTag).debug("real new timer")
            realTimer = Timer()

            //early REaltime send on ads
            fillAndSendRealTimeData(emVideoView)
        }

        realTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                Logger2.forTag(logTag).debug("real timer ads send real time")
                // The task runs on the Timer thread, so the fill and send are posted to the main
                // looper, where the view is read.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    fillAndSendRealTimeData(emVideoView)
                }
            }
        }, 600000L, 600000L)

        // A true destroyTimer cancels the timer before its first run, so the only effect is the
        // immediate send made when the timer was new.
        if(destroyTimer) cancelRealTimer()
    }

    private fun cancelRealTimer(){
        if(realTimer != null) {
            Logger2.forTag(logTag).debug("real timer destroyed")
            realTimer?.cancel()
            realTimer = null
        }
    }

    private val requiredFields = arrayOf(
        "Evar7", "Evar18", "Evar39", "Evar52", "Evar53", "Evar56",
        "Current_time", "Marketing_cloud_visitor_id", "Second_views")

    private class MissingRequirementException(requirementData: String) : Exception(requirementData)

    /**
     * Collects every missing key before throwing, so the message lists all of them, e.g. "[Evar18,
     * Marketing_cloud_visitor_id]". It never returns false.
     */
    private fun isRequirementsMet(): Boolean {
        val errorList = ArrayList<String>()
        for (requiredField in requiredFields) {
            if (!hasRealTimeKey(requiredField)) {
                errorList.add(requiredField)
            }
        }

        if(errorList.isNotEmpty()) {
            throw MissingRequirementException("Requirement RealTime Data error: $errorList")
        } else return true
    }

    private fun hasRealTimeKey(requirementData: String): Boolean {
        return getRealTimeData().containsKey(requirementData)
    }

    override fun isPlaybackAllowed(view: EMVideoView): Boolean {
        return super.isPlaybackAllowed(view)
    }

    override fun isAdPlaying(): Boolean {
        return true
    }

    private fun getRealTimeData(): HashMap<String, Any> {
        return realTimeData
    }

    fun setRealTimeData(realTimeData: HashMap<String, Any>){
        Logger2.forTag(logTag).debug("real updateRealTimeData")
        this.realTimeData = realTimeData
    }

    /**
     * The startsWith check is case-sensitive. Manufacturer "abc" with model "abc tv one" gives
     * "Abc Tv One"; with model "X1 pro" it gives "Abc X1 pro", leaving the model unchanged.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalizeWords(model)
        } else {
            capitalizeWords(manufacturer) + " " + model
        }
    }

    /**
     * Upper-cases the first letter after each whitespace. Only a letter clears the flag, so "a 1b"
     * becomes "A 1B". An empty string is returned as it is.
     */
    private fun capitalizeWords(str: String): String {
        if (TextUtils.isEmpty(str)) return str

        val arr = str.toCharArray()
        var capitalizeNext = true
        var oneWordCapitalized = ""
        // upper-case the first letter after each whitespace
        for (c in arr) {

            if (capitalizeNext && Character.isLetter(c)) {
                oneWordCapitalized += java.lang.Character.toUpperCase(c)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            oneWordCapitalized += c
        }

        return oneWordCapitalized
    }

    companion object {
        /**
         * Tag used for every log line of this plugin.
         */
        private val logTag = RealTimePlugin::class.java.simpleName
    }
}
