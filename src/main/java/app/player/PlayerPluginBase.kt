package app.player

import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * This class adds nothing over I3Plugin, so the suggested replacement keeps behaviour.
 */
@Deprecated(
    message = "we are going to replace with I3Plugin",
    replaceWith = ReplaceWith(
        expression = "I3Plugin",
        imports = ["com.devbrackets.android.exomedia.plugins.I3Plugin"]
    )
)
/**
 * Every override only forwards to the I3Plugin default, so behaviour is the same as I3Plugin
 * itself. Subclasses override just the callbacks they need.
 */
abstract class PlayerPluginBase: I3Plugin {
    override fun A(view: com.devbrackets.android.exomedia.ui.widget.EMVideoView) {
        super.A(view)
    }

    override fun B() {
        super.B()
    }

    override fun C(view: com.devbrackets.android.exomedia.ui.widget.EMVideoView) {
        super.C(view)
    }

    override fun D(
        view: com.devbrackets.android.exomedia.ui.widget.EMVideoView,
        isBuffering: Boolean
    ) {
        super.D(view, isBuffering)
    }

    override fun E() {
        super.E()
    }

    override fun F(event: PTAdEvent) {
        super.F(event)
    }

    override fun G(event: PTAdEvent) {
        super.G(event)
    }

    override fun H(view: EMVideoView, isPlaying: Boolean) {
        super.H(view, isPlaying)
    }

    override fun I(type: String) {
        super.I(type)
    }

    override fun J(view: EMVideoView, bitrate: Long) {
        super.J(view, bitrate)
    }

    override fun K(view: EMVideoView) {
        super.K(view)
    }

    override fun L(view: EMVideoView) {
        super.L(view)
    }

    override fun M(event: PTAdEvent) {
        super.M(event)
    }

    override fun a(view: EMVideoView, progress: Int) {
        super.a(view, progress)
    }

    override fun b(view: EMVideoView) {
        super.b(view)
    }

    override fun c(view: EMVideoView) {
        super.c(view)
    }

    override fun d(view: EMVideoView) {
        super.d(view)
    }

    override fun f(view: EMVideoView) {
        super.f(view)
    }

    override fun g() {
        super.g()
    }

    override fun h(view: EMVideoView, message: String) {
        super.h(view, message)
    }

    override fun i(view: EMVideoView) {
        super.i(view)
    }

    /**
     * The default's result is returned unchanged.
     */
    override fun j(view: EMVideoView): Boolean {
        return super.j(view)
    }

    override fun k(view: EMVideoView) {
        super.k(view)
    }

    override fun l(isLive: Boolean, event: PTAdEvent?) {
        super.l(isLive, event)
    }

    override fun m(view: EMVideoView) {
        super.m(view)
    }

    override fun n(event: PTAdEvent) {
        super.n(event)
    }

    override fun o() {
        super.o()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun p() {
        super.p()
    }
    override fun q(view: EMVideoView, format: Format, isManuallyChanged: Boolean) {
        super.q(view, format,isManuallyChanged)
    }

    override fun r(view: EMVideoView) {
        super.r(view)
    }

    override fun s(event: PTAdEvent) {
        super.s(event)
    }

    override fun t(event: PTAdEvent) {
        super.t(event)
    }

    override fun u() {
        super.u()
    }

    override fun v(view: EMVideoView) {
        super.v(view)
    }

    override fun w(view: EMVideoView, position: Long) {
        super.w(view, position)
    }

    /**
     * The super<I3Plugin> qualifier names the supertype explicitly. With I3Plugin as the only
     * supertype it reaches the same default as plain super.
     */
    override fun x(view: EMVideoView) {
        super<I3Plugin>.x(view)
    }

    override fun y(event: PTAdEvent) {
        super<I3Plugin>.y(event)
    }

    /**
     * The Boolean is returned exactly as I3Plugin gives it.
     */
    override fun z(): Boolean {
        return super<I3Plugin>.z()
    }
}
