/*
 * Extends a leanback GuidedAction with an extra title text, which its builder sets after applying
 * the standard GuidedAction builder values.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy

import android.content.Context
import androidx.leanback.widget.GuidedAction

class TitledAction internal constructor() : GuidedAction() {

    /**
     * Starts empty, so an action built without this title returns "" rather than null.
     */
    private var actionTitle: CharSequence = ""

    fun getActionTitle(): CharSequence {
        return actionTitle
    }

    fun setActionTitle(actionTitle: CharSequence) {
        this.actionTitle = actionTitle
    }

    /**
     * The marked title shown above the action's own title.
     */
    val markedTitle: CharSequence
        get() = actionTitle

    class TitledActionBuilder(context: Context) : GuidedAction.Builder(context) {

        private var title: CharSequence = ""

        fun setTitle(title: CharSequence): TitledActionBuilder {
            this.title = title
            return this
        }

        /**
         * Sets the marked title; a null text leaves it empty.
         */
        fun markedTitle(title: CharSequence?): TitledActionBuilder = setTitle(title ?: "")

        /**
         * applyValues copies the standard GuidedAction fields first, and the extra title is set
         * afterward. It stays empty if setTitle was never called.
         */
        override fun build(): TitledAction {
            val titledAction = TitledAction()
            this.applyValues(titledAction)
            titledAction.setActionTitle(title)
            return titledAction
        }
    }
}
