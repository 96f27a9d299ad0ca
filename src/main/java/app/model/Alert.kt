package app.model

import com.dorroria.atresplayer.tv.ui.useralert.AlertAction

data class Alert(
    val iconId: Int,
    val messageId: Int,
    val buttonTextId: Int,
    val buttonAction: AlertAction,
    val messageIdBottom: Int,
    val messageSpannableId: Int?
) {
    /**
     * Built by the alert banner presenter, which names the texts by where they show: top message,
     * its highlighted part, bottom message and button.
     */
    constructor(
        iconResource: Int,
        messageTopResource: Int,
        messageTopSpannableResource: Int?,
        messageBottomResource: Int,
        actionButtonTextResource: Int,
        actionType: AlertAction
    ) : this(iconResource, messageTopResource, actionButtonTextResource, actionType, messageBottomResource, messageTopSpannableResource)

    /**
     * Labels the output AlertVO rather than the class name, listing every field.
     */
    override fun toString(): String {
        return "AlertVO(iconId=$iconId, messageId=$messageId, buttonTextId=$buttonTextId, buttonAction=$buttonAction" +
                ", messageIdBottom=$messageIdBottom, messageSpannableId=$messageSpannableId)"
    }
}
