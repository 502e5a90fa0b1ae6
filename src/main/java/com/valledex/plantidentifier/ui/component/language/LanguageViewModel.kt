/*
 * Holds the fixed set of app languages that the language screen offers and publishes it through
 * languageListState as soon as the view model is built. Display names are read from the
 * application's string resources during init, so they match the locale that was active at
 * construction.
 */
package com.valledex.plantidentifier.ui.component.language

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.valledex.plantcare.R
import com.valledex.plantidentifier.data.model.Language

class LanguageViewModel(
    private val application: Application
) : BaseViewModel() {
    val languageListState = MutableLiveData<List<Language>>()
    /**
     * Holds a single Language, separate from the list. Nothing in this class assigns it, so it has
     * no value until a caller sets one.
     */
    private val languageListLiveData = MutableLiveData<Language>()
    val languageList: MutableLiveData<Language> = languageListLiveData

    init {
        // Fifteen entries in display order. Each takes a flag drawable, the localized name, the
        // language code and a second code. The second code is often the same but differs for some
        // entries, for example en with us, hi with IN, vi with VN and ha with NG.
        languageListState.value = arrayListOf(
            Language(R.drawable.ic_flag_en, getStringRes(R.string.language_en), "en", "us"),
            Language(R.drawable.ic_flag_iw, getStringRes(R.string.language_iw), "iw", "iw"),
            Language(R.drawable.ic_flag_ja, getStringRes(R.string.language_ja), "ja", "ja"),
            Language(R.drawable.ic_flag_pl, getStringRes(R.string.language_pl), "pl", "pl"),
            Language(R.drawable.ic_flag_nb, getStringRes(R.string.language_nb), "nb", "nb"),
            Language(R.drawable.ic_flag_hi, getStringRes(R.string.language_hi), "hi", "IN"),
            Language(R.drawable.ic_flag_es, getStringRes(R.string.language_es), "es", "es"),
            Language(R.drawable.ic_flag_pt, getStringRes(R.string.language_pt), "pt", "pt"),
            Language(R.drawable.ic_flag_de, getStringRes(R.string.language_de), "de", "de"),
            Language(R.drawable.ic_flag_ar, getStringRes(R.string.language_ar), "ar", "ar"),
            Language(R.drawable.ic_flag_vi, getStringRes(R.string.language_vi), "vi", "VN"),
            Language(R.drawable.ic_flag_fr, getStringRes(R.string.language_fr), "fr", "fr"),
            Language(R.drawable.ic_flag_ha, getStringRes(R.string.language_ha), "ha", "NG"),
            Language(R.drawable.ic_flag_af, getStringRes(R.string.language_af), "af", "af"),
            Language(R.drawable.ic_flag_zh, getStringRes(R.string.language_zh), "zh", "zh"),
        )
    }

    /**
     * Strings are resolved through the Application rather than an activity, so no screen's context
     * is kept.
     */
    private fun getStringRes(stringAsInt: Int): String {
        return application.getString(stringAsInt)
    }
}
