/*
 * Loads the garden's saved suggestions from the local database on the IO dispatcher. It sorts them
 * newest first and publishes them through LiveData, with the current selection marked on copies.
 * It also publishes per-site counts for the filter bar. The search entry point records the query
 * and hands the filtering to a coroutine, along with the chosen flags and site.
 */
package com.valledex.plantidentifier.ui.component.chooseplant

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.local.AppDatabase
import com.valledex.plantidentifier.data.local.plantsuggestion.LocalPlantSuggestionDataSource
import com.valledex.plantidentifier.data.model.Site
import com.valledex.plantidentifier.data.repository.plantsuggestion.PlantSuggestionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChoosePlantViewModel(application: Application, database: AppDatabase) : BaseViewModel() {
    val plantSuggestionRepository = PlantSuggestionRepository(
        LocalPlantSuggestionDataSource(database.localPlantSuggestionGarden())
    )

    val suggestions = MutableLiveData<List<Suggestion>>()
    val siteFilters = MutableLiveData<List<Pair<Site, Int>>>()
    val filteredSuggestions = MutableLiveData<List<Suggestion>>()

    val gardenPlants = ArrayList<Suggestion>()
    var searchQuery = ""
    var filterMode = 2
    var selectedSuggestion: Suggestion? = null
    var selectedSite: Site? = null

    fun getPlantGarden() {
        // Runs on IO, so the results go out through postValue instead of by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing first keeps repeated calls from stacking duplicate rows in gardenPlants.
            gardenPlants.clear()
            gardenPlants.addAll(plantSuggestionRepository.getAllPlantGarden())

            if (gardenPlants.size > 1) gardenPlants.sortWith(SuggestionTimeComparator())

            // Marks copies rather than the items in gardenPlants, so the flag never sticks to the
            // shared list. The match is by idSuggestion.
            if (selectedSuggestion != null) {
                suggestions.postValue(gardenPlants.map {
                    if (it.idSuggestion == selectedSuggestion?.idSuggestion)
                        it.copy().apply { this.isSelected = true }
                    else it.copy()
                }.toMutableList())
            } else suggestions.postValue(gardenPlants)

            // Plants without a site count toward "All" but toward no site. For example, sites A,
            // A, B plus one null give All 4, A 2, B 1.
            val siteList = SiteGrouping(gardenPlants.mapNotNull { it.site }.toMutableList()).eachCount()
                .map { it.toPair() }
                .toMutableList().apply {
                    // The "All" entry always comes first and starts out selected.
                    add(0, Pair(Site(name = "All", isSelected = true, isAll = true), gardenPlants.size))
                }

            siteFilters.postValue(siteList)
        }
    }

    companion object {
        /**
         * If inputString is left out, it reuses the last stored query. The flags pick which kind
         * of filtering searchPlantsCoroutine applies.
         */
        fun searchPlants(
            model: ChoosePlantViewModel,
            isSearch: Boolean = false,
            isSite: Boolean = false,
            isAll: Boolean = false,
            isNewFilterMode: Boolean = false,
            siteSelected: Site? = null,
            inputString: String = model.searchQuery
        ) {
            model.searchQuery = inputString
            // Runs in a new CoroutineScope on IO rather than in viewModelScope. Note that
            // siteSelected is passed second, ahead of the flags.
            CoroutineScope(Dispatchers.IO).launch {
                searchPlantsCoroutine(
                    model,
                    siteSelected,
                    isSearch,
                    isSite,
                    isAll,
                    isNewFilterMode,
                    inputString
                )
            }
        }
    }

    /**
     * Each Site is its own key, so eachCount groups sites by Site equality.
     */
    private class SiteGrouping(private val sites: List<Site>) : Grouping<Site, Site> {
        override fun sourceIterator(): Iterator<Site> = sites.iterator()
        override fun keyOf(element: Site): Site = element
    }

    // Orders suggestions with the newest first
    private class SuggestionTimeComparator : Comparator<Suggestion> {
        /**
         * The arguments are swapped. compare(a, b) returns compareValues(b.timeAdd, a.timeAdd),
         * so a larger timeAdd sorts earlier.
         */
        override fun compare(o1: Suggestion, o2: Suggestion): Int =
            compareValues(o2.timeAdd, o1.timeAdd)
    }
}
