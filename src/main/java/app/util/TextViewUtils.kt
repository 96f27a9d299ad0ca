/*
 * Styles TextViews by colouring the first match of a substring, hiding the view when its text is
 * missing, and applying a ticket's label, colour and background.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.entity.TicketVO

fun TextView.highlightText(spannableString: String) {
    val spannable = SpannableString(text)

    val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_atresplayer))
    // Only the first occurrence is coloured. If the substring is absent, the method returns and
    // the view's text is left unchanged.
    val start = text.indexOf(spannableString)
    if (start < 0) return
    val end = start + spannableString.length
    spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // Set text
    text = spannable
}

fun TextView.setTextOrHide(newText: String?) {
    // Text is assigned only in the visible branch, so a hidden view keeps whatever text it had
    // before.
    visibility =
        if (newText.isNullOrEmpty()) {
            View.GONE
        } else {
            text = newText
            View.VISIBLE
        }
}

fun TextView.applyTicketStyle(ticket: TicketVO) {
    // The when lists every TicketVO value without an else branch, so adding a new value will not
    // compile until it is given a background.
    val background =
        when (ticket) {
            TicketVO.ORIGINAL, TicketVO.PREVIEW, TicketVO.EXCLUSIVE -> R.drawable.new_ticket_background_red_gradiant
            TicketVO.NOVELTY, TicketVO.SPONSORED, TicketVO.OPEN -> R.drawable.new_ticket_background_blue_gradiant
        }
    setText(context.getString(ticket.resource))
    setTextColor(ContextCompat.getColor(context, R.color.pure_white))
    setBackgroundResource(background)
}
