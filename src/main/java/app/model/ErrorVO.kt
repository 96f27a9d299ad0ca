/*
 * Bundles three Int values and an ErrorStateProvider.ErrorAction for one error, with value
 * equality over all four, a hash built the same way, and a readable toString.
 */
package app.model

import com.dorroria.atresplayer.tv.ui.error.ErrorStateProvider

class ErrorVO(val iconId: Int, val messageId: Int, val buttonTextId: Int, val buttonAction: ErrorStateProvider.ErrorAction) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorVO) return false

        if (iconId != other.iconId) return false
        if (messageId != other.messageId) return false
        if (buttonTextId != other.buttonTextId) return false
        if (buttonAction != other.buttonAction) return false

        return true
    }

    /**
     * No null fallbacks are needed because every property is non-null. For example, iconId 1 and
     * messageId 2 give 31 * 1 + 2 = 33 before buttonTextId is folded in.
     */
    override fun hashCode(): Int {
        var result = iconId
        result = 31 * result + messageId
        result = 31 * result + buttonTextId
        result = 31 * result + buttonAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorVO(iconId=$iconId, messageId=$messageId, buttonTextId=$buttonTextId, buttonAction=$buttonAction)"
    }


}
