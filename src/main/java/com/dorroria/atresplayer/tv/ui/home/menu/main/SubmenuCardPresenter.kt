/*
 * Binds each SubmenuCardModel to a SubmenuCardView. The card's title comes from the mapper, picked
 * by which MenuSections list holds the option. A click sends a NavigationOption built from that
 * option to the model's onClick callback, and a focus gain sends it to onFocus. Focus changes also
 * switch the card between its selected and unselected styles, and unbinding clears the title.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.mapper.MainMenuMapper
import app.mapper.MainMenuMapperImpl
import app.navigation.NavigationOption
import app.submenu.SubmenuCardView

/**
 * Shows a menu option as a submenu card: a click shows the option, focus selects it.
 */
class SubmenuCardPresenter(private val mapper: MainMenuMapper = MainMenuMapperImpl()) : Presenter() {

    class SubmenuCardModel(
        val option: MenuOptions,
        val onClick: (NavigationOption) -> Unit,
        val onFocus: (NavigationOption) -> Unit,
    )

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SubmenuCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        /**
         * The cast throws if an item of any other type reaches this presenter, so every adapter
         * using it must hold only SubmenuCardModel items.
         */
        val model = item as SubmenuCardModel
        val option = NavigationOption(model.option)
        (viewHolder.view as SubmenuCardView).apply {
            setTitle(context.getString(titleOf(model.option)))
            setOnClickListener { model.onClick(option) }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    applySelectedStyle()
                    model.onFocus(option)
                } else {
                    applyUnselectedStyle()
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as SubmenuCardView).setTitle("")
    }

    /**
     * Live items are checked before configuration items, so an option found in both lists takes
     * its title from mapSubmenu. Any other option uses mapOption.
     */
    private fun titleOf(option: MenuOptions): Int = when (option) {
        in MenuSections.getLiveItems() -> mapper.mapSubmenu(option).title
        in MenuSections.getConfigurationItems() -> mapper.mapConfiguration(option).title
        else -> mapper.mapOption(option).title
    }
}
