/*
 * Robolectric tests for ChoosePlantViewModel over the three stored plants: loading the garden with
 * its selection and site counts, and searching by text, site and all.
 */
package com.valledex.plantidentifier.ui.component.chooseplant

import com.valledex.plantidentifier.app
import com.valledex.plantidentifier.awaitAfter
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.model.Site
import com.valledex.plantidentifier.storeThreePlants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoosePlantViewModelTest {
    private lateinit var vm: ChoosePlantViewModel

    @Before
    fun setUp() {
        storeThreePlants()
        vm = ChoosePlantViewModel(app, app.database)
    }

    @Test
    fun gardenNewestFirstWithSelectionAndSiteFilters() {
        // The DAO's last row here is Cactus, second in newest-first order, so only the middle
        // plant is selected.
        vm.selectedSuggestion = app.database.localPlantSuggestionGarden().getAllPlantGarden().last()
        // Loading twice must give the same list and counts, not doubled ones.
        repeat(2) {
            lateinit var plants: List<Suggestion>
            // The outer wait clears siteFilters before the inner one clears suggestions and loads,
            // so both values come from this call.
            val sites = vm.siteFilters.awaitAfter { plants = vm.suggestions.awaitAfter { vm.getPlantGarden() } }
            assertEquals(listOf("Basil", "Cactus", "Aloe"), plants.map { it.name })
            assertEquals(listOf(false, true, false), plants.map { it.isSelected })
            assertEquals(listOf("All" to 3, "Balcony" to 2), sites.map { it.first.name to it.second })
        }
    }

    @Test
    fun searchByTextSiteAndAllInFilterModeOrder() {
        vm.suggestions.awaitAfter { vm.getPlantGarden() }
        vm.filterMode = 1
        fun search(action: () -> Unit) = vm.filteredSuggestions.awaitAfter(action).map { it.name }

        // With filterMode 1, name Z-A, the text L matches Basil and Aloe but not Cactus.
        assertEquals(listOf("Basil", "Aloe"), search { ChoosePlantViewModel.searchPlants(vm, isSearch = true, inputString = "L") })
        assertEquals(listOf("Basil"), search { ChoosePlantViewModel.searchPlants(vm, isSite = true, siteSelected = Site("Balcony")) })
        assertEquals(listOf("Cactus", "Basil", "Aloe"), search { ChoosePlantViewModel.searchPlants(vm, isAll = true, inputString = "") })
    }
}
