/*
 * Shows profiles as focusable TV cards, picking an existing-profile card or a new-profile card
 * from each item's type ordinal. Binding sets up focus highlighting and sends each click first to
 * the tracker, then to the supplied callback. It also sets each card's upward focus target from
 * whether an alert banner is showing.
 */
package app.profiles

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.recyclerview.widget.RecyclerView
import app.model.ProfileType
import app.model.ProfileVO
import app.util.setNextFocusUpForRow
import com.dorroria.atresplayer.tv.ui.cards.cardview.ProfileCardView
import com.dorroria.atresplayer.tv.ui.cards.cardview.ProfileNewCardView
import logging.Logger2
import tracking.ClickTracker

class ProfileAdapter(
    private val profileList: List<ProfileVO>,
    private val origin: String,
    private val onClick: (ProfileVO) -> Unit,
    private val isAlertBannerShowed: () -> Boolean
) :
    RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    abstract inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class ProfileCardViewHolder(itemView: View) : ProfileViewHolder(itemView)

    private inner class ProfileNewCardViewHolder(itemView: View) : ProfileViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        /**
         * View types are ProfileType ordinals from getItemViewType, and any type other than
         * PROFILE gets the new-profile card.
         */
        return if (viewType == ProfileType.PROFILE.ordinal) {
            val profileCardView = ProfileCardView(parent.context)
            ProfileCardViewHolder(profileCardView)
        } else {
            val profileCardView = ProfileNewCardView(parent.context)
            ProfileNewCardViewHolder(profileCardView)
        }
    }

    private fun bindProfileCard(profileCardView: ProfileCardView, profile: ProfileVO) {
        profileCardView.setOwnTag(origin)
        profileCardView.setName(profile.name)
        profileCardView.setAcronym(profile.initial)
        profileCardView.setCurrent(profile.isCurrent)

        profileCardView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                profileCardView.setActive()
            } else {
                profileCardView.setInactive()
                // setCurrent runs after setInactive, so the current-profile state is applied last
                // when the card loses focus.
                profileCardView.setCurrent(profile.isCurrent)
            }
        }

        // The current profile takes focus and is highlighted as soon as it is bound, unless origin
        // is PROFILES_MY_ACCOUNT.
        if (profile.isCurrent && origin != "PROFILES_MY_ACCOUNT") {
            Logger2.log("ProfileCardView requestFocus from the menu top left user icon")
            profileCardView.requestFocus()
            profileCardView.setActive()
        }
    }

    private fun bindNewProfileCard(profileCardView: ProfileNewCardView) {
        profileCardView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                profileCardView.setActive()
            } else {
                profileCardView.setInactive()
            }
        }
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profile = profileList[position]
        when (holder) {
            is ProfileCardViewHolder -> {
                val profileCardView = holder.itemView as ProfileCardView
                bindProfileCard(profileCardView, profile)
            }
            is ProfileNewCardViewHolder -> {
                val profileCardView = holder.itemView as ProfileNewCardView
                bindNewProfileCard(profileCardView)
            }
        }
        // The listener captures this bind's profile, so a recycled holder gets a new listener that
        // points at its new item.
        holder.itemView.setOnClickListener {
            ClickTracker.track(it)
            onClick(profile)
        }
        (holder.itemView as? BaseCardView)?.setNextFocusUpForRow(isAlertBannerShowed())
    }

    override fun getItemCount(): Int {
        return profileList.size
    }

    /**
     * Returning the ordinal ties view types to ProfileType's declaration order, which
     * onCreateViewHolder compares against PROFILE.
     */
    override fun getItemViewType(position: Int): Int {
        return profileList[position].type.ordinal
    }
}
