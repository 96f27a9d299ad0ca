/*
 * Shows a header and one checkable row per audio or subtitle track, built from the track list,
 * settings type and co-official language passed in the arguments. When the view is created it
 * drops ad tracks, decides which row starts checked, and gives each row a click handler. Tapping a
 * row unchecks the previous one and updates the header subtitle. It then has the activity-scoped
 * view model save the choice and apply it as the audio or subtitle track. Display names come from
 * string resources keyed by track code, and the "en" code is named after the co-official language.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentPlayerSettingsBinding
import app.model.Language
import com.dorroria.atresplayer.tv.R
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import tracking.ClickTracker
import javax.inject.Inject
import javax.inject.Named

class LanguageSettingsFragment : Fragment(), HasAndroidInjector {

    /**
     * Non-null only between onCreateView and onDestroyView; viewBinding throws if it is used
     * outside that window.
     */
    private var binding:FragmentPlayerSettingsBinding? = null
    private val viewBinding get() = binding!!
    /**
     * The row currently shown as checked; selectLanguage compares against it to keep a single
     * checked row.
     */
    private var checkedSetting:SettingsItemView? = null
    private lateinit var playerSettingsType: PlayerSettingsType
    private var officialLanguage: String? = null


    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Taken from the activity's store, so the same instance is shared with anything else in that
     * activity that asks for this class; it needs the injected factory, so it is only usable after
     * onAttach.
     */
    private val viewModel: PlayerSettingsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(LanguageSettingsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerSettingsBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type arrives as an enum ordinal; a missing argument bundle or key gives 0, the first
        // constant.
        playerSettingsType = PlayerSettingsType.values()[arguments?.getInt("ARGUMENT_SETTINGS_TYPE") ?: 0]
        val languageList = arguments?.getParcelableArrayList<LanguageItemVO>("ARGUMENT_LANGUAGE_LIST")

        viewBinding.headerTitleText.text = getString(viewModel.getTitleResId(playerSettingsType))
        populateLanguages(languageList ?: arrayListOf())
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector



    private fun populateLanguages(unfilteredLanguageList: ArrayList<LanguageItemVO>) {
        val languageListFiltered = unfilteredLanguageList.filterNot {  excludedCodes.contains(it.code) }
        val languageSelected = viewModel.getSelectedLanguage(playerSettingsType).code
        // The saved choice is used only if one of the remaining tracks has its code.
        val languageSelectedIsAvailable = languageListFiltered.any{it.code == languageSelected}
        officialLanguage = arguments?.getString("ARGUMENT_COOFICIAL_LANGUAGE") ?:"en"

        context?.run {
            languageListFiltered.forEach { languageItem: LanguageItemVO ->
                if (languageItem.code != "ads") {
                    // A lone audio track is named as "en": a single "es" audio track with
                    // co-official "gl" shows the Galician label, while a lone subtitle track keeps
                    // its own code.
                    val languageCode = if (languageListFiltered.size == 1 && officialLanguage != null) {
                        if (playerSettingsType == PlayerSettingsType.AUDIO)
                            "en"
                        else languageItem.code
                    }else languageItem.code
                    val languageName = getLanguageName(languageCode, officialLanguage)
                    val checkboxSetting = SettingsItemView(this)

                    // A nonempty saved code that is present in the list overrides every track's
                    // incoming selected flag; otherwise the flags passed in decide which row is
                    // checked and what the header shows.
                    if(!TextUtils.isEmpty(languageSelected) && languageSelectedIsAvailable) {
                        if (languageSelected == languageItem.code) {
                            viewBinding.headerSubtitleText.text = languageName
                            checkedSetting = checkboxSetting
                            languageItem.selected = true
                            // checkedSetting already points at this row, so in selectLanguage only
                            // the save call and the apply-to-player call take effect.
                            selectLanguage(checkboxSetting, languageItem, languageListFiltered.size)

                        } else languageItem.selected = false
                    } else if (languageItem.selected) {
                        viewBinding.headerSubtitleText.text = languageName
                        checkedSetting = checkboxSetting
                    }

                    checkboxSetting.title = languageName
                    checkboxSetting.checked = languageItem.selected
                    viewBinding.languageList.addView(checkboxSetting)
                    // The listener goes on the row's first child, not on the row itself; a row
                    // with no children gets no handler.
                    checkboxSetting.getChildAt(0)?.setOnClickListener { view ->
                        ClickTracker.trackClick(view)
                        selectLanguage(checkboxSetting, languageItem, languageListFiltered.size)
                    }
                }
            }
        }
    }

    private fun selectLanguage(settingsView: SettingsItemView, languageItem: LanguageItemVO,
                               languageItemsSize: Int) {
        // Rows are compared by view identity, so tracks with the same display name stay separate rows.
        if (checkedSetting == null || settingsView !== checkedSetting) {
            // Unchecking the previous row first keeps exactly one row checked at a time.
            checkedSetting?.checked = false
            settingsView.checked = true
            checkedSetting = settingsView
            viewBinding.headerSubtitleText.text = getLanguageName(
                code = if (languageItemsSize == 1 && officialLanguage != null){
                    if (playerSettingsType == PlayerSettingsType.AUDIO)
                        "en"
                    else languageItem.code
                }else languageItem.code
                    , cooficialLanguage = officialLanguage)
        }
        // Saving and applying run even when the tapped row was already checked.
        viewModel.saveSelection(playerSettingsType, languageItem)
        when(playerSettingsType){
            PlayerSettingsType.AUDIO -> viewModel.selectAudio(languageItem)
            PlayerSettingsType.SUBTITLES -> viewModel.selectSubtitle(languageItem)
        }
    }

    /**
     * Maps a track code to a resource label; unlisted codes, and "en" without a known co-official
     * language, fall back to the playersettings_volanguage string.
     */
    private fun getLanguageName(code: String, cooficialLanguage: String?) = when(code){
        "ad" -> getString(R.string.playersettings_audiodescriptionlanguage)
        "es", "esp" -> getString(R.string.playersettings_spanishlanguage)
        // the "en" track is named after the co-official language when one is given
        "en" -> {
            when (cooficialLanguage) {
                "ca" ->  getString(R.string.playersettings_catalanlanguage)
                "gl" ->  getString(R.string.playersettings_galicianlanguage)
                "eu" -> getString(R.string.playersettings_basquelanguage)
                else -> getString(R.string.playersettings_volanguage)
            }
        }
        "" -> when (playerSettingsType) {
            // An empty code gets a no-language title, which depends on whether this screen lists
            // audio or subtitles.
            PlayerSettingsType.AUDIO -> getString(R.string.palyersettings_nolanguageaudiotitle)
            PlayerSettingsType.SUBTITLES -> getString(R.string.palyersettings_nolanguagesubtitletitle)
        }
        else -> getString(R.string.playersettings_volanguage)
    }

    companion object {

        private val excludedCodes = listOf("ads")

        /**
         * onViewCreated reads the type back by ordinal index; a null co-official language is
         * stored as null and later replaced by "en".
         */
        fun newInstance (languageList: ArrayList<LanguageItemVO>, playerSettingsType: PlayerSettingsType,
                         cooficialLanguageType: Language?
        ): LanguageSettingsFragment {

            val languageSettingsFragment = LanguageSettingsFragment()
            val args = Bundle().apply {
                putParcelableArrayList("ARGUMENT_LANGUAGE_LIST", languageList)
                putInt("ARGUMENT_SETTINGS_TYPE", playerSettingsType.ordinal)
                putString("ARGUMENT_COOFICIAL_LANGUAGE", cooficialLanguageType?.getLanguage())
            }
            languageSettingsFragment.arguments = args
            return languageSettingsFragment
        }
    }
}
