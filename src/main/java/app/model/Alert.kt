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
     * Labels the output AlertVO rather than the class name, listing every field.
     */
    override fun toString(): String {
        return "AlertVO(iconId=$iconId, messageId=$messageId, buttonTextId=$buttonTextId, buttonAction=$buttonAction" +
                ", messageIdBottom=$messageIdBottom, messageSpannableId=$messageSpannableId)"
    }
}
