/*
 * Supplies the fixed content of the Play Services update step: a header built from string and
 * drawable resources, plus two actions, update and close. Both properties are getters, so each
 * read builds fresh objects and the view model stores nothing.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices

import androidx.lifecycle.ViewModel
import app.model.ActionGuidanceVO
import app.model.Guidance
import com.dorroria.atresplayer.tv.R
import javax.inject.Inject

class UpdateGooglePlayServicesViewModel @Inject constructor() : ViewModel(),
    UpdateGooglePlayServicesContent {

    override val guidance: Guidance
        get() = Guidance(
            title = R.string.updateapp_title,
            description = R.string.updateapp_description,
            drawableIcon = R.drawable.ic_update_app
        )

    /**
     * The ids reuse the fragment's Action values so onGuidedActionClicked can match them. The
     * positions 0 and 1 follow the list order, which the fragment's indexed insert requires.
     */
    override val actions: List<ActionGuidanceVO>
        get() {
            return arrayListOf<ActionGuidanceVO>().apply {
                add(
                    ActionGuidanceVO(
                        id = UpdateGooglePlayServicesFragment.Companion.Action.UPDATE.v.toInt(),
                        title = R.string.updategoogleplayservices_update,
                        description = null,
                        position = 0
                    )
                )
                add(
                    ActionGuidanceVO(
                        id = UpdateGooglePlayServicesFragment.Companion.Action.CLOSE.v.toInt(),
                        title = R.string.updategoogleplayservices_close,
                        description = null,
                        position = 1
                    )
                )
            }
        }
}
