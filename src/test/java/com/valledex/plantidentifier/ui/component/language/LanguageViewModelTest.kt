/*
 * Checks that LanguageViewModel starts with fifteen languages in a fixed code order, that their
 * names come from string resources, and that each flag id resolves to a drawable.
 */
package com.valledex.plantidentifier.ui.component.language

import com.valledex.plantcare.R
import com.valledex.plantidentifier.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageViewModelTest {
    @Test
    fun fifteenLanguagesWithNamesCodesAndFlags() {
        // The !! fails the test at once if the list state starts out null.
        val languages = LanguageViewModel(app).languageListState.value!!
        assertEquals(
            "en iw ja pl nb hi es pt de ar vi fr ha af zh".split(" "),
            languages.map { it.languageCode }
        )
        assertEquals("us", languages[0].countryCode)
        assertEquals(app.getString(R.string.language_en), languages[0].name)
        // Index 14 is the last entry, zh, so both ends of the list are checked.
        assertEquals(app.getString(R.string.language_zh), languages[14].name)
        languages.forEach { assertNotNull(app.getDrawable(it.flag)) }
    }
}
