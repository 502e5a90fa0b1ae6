/*
 * Robolectric tests for HomeViewModel: loading the garden newest first with per-site counts, and
 * clearing stored reminder flags once a day. Also filtering and sorting on request, and paging
 * suggestions by thirty narrowed by the search query.
 */
package com.valledex.plantidentifier.ui.component.home

import com.valledex.plantidentifier.app
import com.valledex.plantidentifier.awaitAfter
import com.valledex.plantidentifier.data.model.Reminders
import com.valledex.plantidentifier.data.model.Site
import com.valledex.plantidentifier.storePlant
import com.valledex.plantidentifier.storeSite
import com.valledex.plantidentifier.storeThreePlants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.AppPreferences

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * Creation starts the load; awaitAfter with no action clears the value and runs the looper
     * until the first page is posted.
     */
    private fun createLoaded() = HomeViewModel(app, AppPreferences.sharedPreferences, app.database).also {
        it.suggestionsLiveData.awaitAfter()
    }

    private fun storedFrequencies() =
        app.database.localPlantSuggestionGarden().getAllPlantGarden().flatMap { it.reminders.orEmpty() }.map { it.frequency }

    @Test
    fun loadsGardenCountsAndResetsRemindersOnceADay() {
        storeThreePlants()
        listOf("Balcony", "Kitchen", "My Garden ").forEach { storeSite(it) }
        val yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        // A check day of yesterday makes this load count as a new day and clear the flags.
        AppPreferences.sharedPreferences.edit().putLong("key_check_today", yesterday).commit()

        val vm = createLoaded()
        assertEquals(listOf("Basil", "Cactus", "Aloe"), vm.gardenSuggestionsLiveData.value!!.map { it.name })
        // The stored name with a trailing space and capital G comes back as My garden, ahead of
        // Kitchen.
        assertEquals(
            listOf("All" to 3, "Balcony" to 2, "My garden" to 0, "Kitchen" to 0),
            vm.siteCountsLiveData.value!!.map { it.first.name to it.second }
        )
        assertEquals(listOf(false, false, false), storedFrequencies())

        app.database.localPlantSuggestionGarden().updateReminderPlant(1, listOf(Reminders(true)))
        createLoaded()
        // A second load on the same day leaves Aloe's new true flag alone.
        assertEquals(listOf(true, false, false), storedFrequencies())
    }

    @Test
    fun filtersBySiteAndSortsByMode() {
        storeThreePlants()
        val vm = createLoaded()
        fun shown() = vm.filteredSuggestionsLiveData.value!!.map { it.name }

        vm.filterAndSort(ascName = true, site = Site("Balcony"))
        assertEquals(listOf("Basil", "Cactus"), shown())
        // Aloe is back, so a call without a site drops the Balcony filter.
        vm.filterAndSort(descName = true)
        assertEquals(listOf("Cactus", "Basil", "Aloe"), shown())
        // Giving only a site keeps the previous Z-A order.
        vm.filterAndSort(site = Site("All", isAll = true))
        assertEquals(listOf("Cactus", "Basil", "Aloe"), shown())
        // time_add 300, 200 and 100 put Basil, Cactus, Aloe newest first.
        vm.filterAndSort(newest = true)
        assertEquals(listOf("Basil", "Cactus", "Aloe"), shown())
        vm.filterAndSort(oldest = true)
        assertEquals(listOf("Aloe", "Cactus", "Basil"), shown())
    }

    @Test
    fun pagesOfThirtyNarrowedBySearch() {
        (1..34).forEach { storePlant(it, "Plant $it", it.toLong()) }
        storePlant(35, "Fern", 0)
        val vm = createLoaded()
        assertEquals(30, vm.suggestionsLiveData.value!!.size)
        // Page 1 adds the last 5 of the 35 plants to the 30 already shown.
        assertEquals(35, vm.suggestionsLiveData.awaitAfter { vm.fetchSuggestions(1) }.size)

        vm.searchQuery = "FERN"
        // FERN matches case-insensitively, and page 0 starts the list afresh.
        assertEquals(listOf("Fern"), vm.suggestionsLiveData.awaitAfter { vm.fetchSuggestions(0) }.map { it.name })
    }
}
