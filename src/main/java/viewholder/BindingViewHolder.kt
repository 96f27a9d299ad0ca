package viewholder

import android.text.TextUtils
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.viewbinding.ViewBinding

/**
 * Presenter view holder over a view binding. Subclasses name the tag, year and description views
 * of their layout and pass them to setupTextViews once the views are known.
 */
abstract class BindingViewHolder(open val binding: ViewBinding) : Presenter.ViewHolder(binding.root) {

    abstract val tagView: TextView
    abstract val yearView: TextView
    abstract val descriptionView: TextView

    // Tag and year stay on one line; a long description is cut with an ellipsis at the end of
    // the lines its layout allows.
    fun setupTextViews(tag: TextView, year: TextView, description: TextView) {
        tag.isSingleLine = true
        tag.ellipsize = TextUtils.TruncateAt.END
        year.isSingleLine = true
        year.ellipsize = TextUtils.TruncateAt.END
        description.ellipsize = TextUtils.TruncateAt.END
    }
}
