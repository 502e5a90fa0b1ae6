/*
 * Holds the home screen's state for a plant garden: the garden plants read from the local
 * database, the site list with per-site plant counts, and a filtered and sorted view of the
 * plants. loadGardenData refreshes the shared plantSuggestions list from the repository, resets
 * reminder flags once per calendar day, and posts the garden list and the site counts.
 * filterAndSort reads that same list, so it only reflects data after a load has filled it. Initial
 * loading and paging are handed to initialLoad and loadSuggestionPage, which run on
 * Dispatchers.Default and receive this view model.
 */
package com.valledex.plantidentifier.ui.component.home

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valledex.plantcare.R
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.local.AppDatabase
import com.valledex.plantidentifier.data.local.plantsuggestion.LocalPlantSuggestionDataSource
import com.valledex.plantidentifier.data.model.PestDisease
import com.valledex.plantidentifier.data.model.PestDiseaseList
import com.valledex.plantidentifier.data.model.Reminders
import com.valledex.plantidentifier.data.model.Site
import com.valledex.plantidentifier.data.repository.plantsuggestion.PlantSuggestionRepository
import home.initialLoad
import home.loadSuggestionPage
import home.SuggestionOrderComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.AppPreferences
import utils.DayUtils

class HomeViewModel(
    private val application: Application,
    preferences: SharedPreferences,
    database: AppDatabase
) : ViewModel() {
    private val repository = PlantSuggestionRepository(LocalPlantSuggestionDataSource(database.localPlantSuggestionGarden()))

    val busyState = MutableLiveData(false)
    val loadingState = MutableLiveData(false)
    val objectsLiveData = MutableLiveData<List<Any>>()

    val pestDiseaseLiveData = MutableLiveData<PestDisease>()
    val gardenSuggestionsLiveData = MutableLiveData<List<Suggestion>>()

    val suggestionsLiveData = MutableLiveData<List<Suggestion>>()
    val suggestionLiveData = MutableLiveData<Suggestion>()

    val siteCountsLiveData = MutableLiveData<List<Pair<Site, Int>>>()
    val filteredSuggestionsLiveData = MutableLiveData<List<Suggestion>>()

    val selectedSuggestionLiveData = MutableLiveData<Suggestion>()

    var pestDiseaseList: PestDiseaseList? = null
    val pendingList = ArrayList<Suggestion>()
    val reminderList = ArrayList<Reminders>()
    val siteList = ArrayList<Site>()
    val plantSuggestions = ArrayList<Suggestion>()
    var selectedSite: Site? = null

    var isInitialized = false

    /**
     * The let guard writes only while busyState holds a non-null value; since it starts at false,
     * it normally updates.
     */
    fun setLoading(value: Boolean) {
        busyState.value?.let { busyState.value = value }
    }

    /**
     * Suspends on repository reads and writes. It posts results with postValue, so it can run off
     * the main thread.
     */
    suspend fun loadGardenData() {
        plantSuggestions.clear()
        plantSuggestions.addAll(repository.getAllPlantGarden())

        if (plantSuggestions.size > 1) plantSuggestions.sortWith(SuggestionOrderComparator())

        if (AppPreferences.sharedPreferences.getLong(
                "key_check_today",
                System.currentTimeMillis()
            ) == System.currentTimeMillis()
        ) {
            AppPreferences.sharedPreferences.edit {
                this.putLong("key_check_today", System.currentTimeMillis())
            }
        }
        // startOfDay may return null, and then the raw current time is used, so the day comparison
        // falls back to exact timestamps.
        val newDay = DayUtils.startOfDay(System.currentTimeMillis()) ?: System.currentTimeMillis()
        val oldDay = DayUtils.startOfDay(
            AppPreferences.sharedPreferences.getLong(
                "key_check_today",
                System.currentTimeMillis()
            )
        ) ?: System.currentTimeMillis()
        // On a new day, clear the reminder flags of every plant
        if (newDay != oldDay) {
            AppPreferences.sharedPreferences.edit {
                this.putLong("key_check_today", newDay)
            }
            // Every plant is written back, even one with no reminders, which then stores an empty
            // list.
            plantSuggestions.forEach { s ->
                val list = s.reminders ?: arrayListOf<Reminders>()
                list.forEach {
                    it.frequency = false
                }
                repository.updateReminderPlant(
                    s.idSuggestion,
                    list
                )
            }
        }
        gardenSuggestionsLiveData.postValue(plantSuggestions)
        // The localized garden site is put at index 0 so that the deduplication below keeps it
        // over any stored site with the same name.
        val allSites =
            repository.getAllSite().also {
                it.add(
                    0, Site(
                        application.getString(R.string.my_garden)
                    )
                )
            }
        val uniqueSites = HashSet<String>()
        // HashSet.add returns false for a name already seen, so only the first site for each
        // trimmed, lowercased name is kept.
        val finalList = allSites.filter {
            uniqueSites.add(it.name.trim().lowercase())
        }
        val suggestionSites = plantSuggestions.mapNotNull { it.site }.toMutableList()
        // Counts are grouped by Site equality. For example, four plants with sites A, A, B and
        // none give A to 2 and B to 1.
        val counts = suggestionSites
            .groupingBy { it }
            .eachCount()
            .map { it.toPair() }.toMutableList()
        // The All entry counts every plant, including plants with no site, so the example above
        // gives All to 4.
        counts.add(
            0, Site(
                "All",
                isAll = true,
                isHide = true
            ) to plantSuggestions.size
        )
        // Sites that no plant uses yet are listed with a count of zero
        finalList.forEach { s ->
            if (suggestionSites.none { it.name.trim().equals(s.name.trim(), ignoreCase = true) }) counts.add(
                s to 0
            )
        }
        siteCountsLiveData.postValue(counts)
    }

    fun filterAndSort(
        ascName: Boolean = false,
        descName: Boolean = false,
        newest: Boolean = false,
        oldest: Boolean = false,
        site: Site? = null
    ) {
        // Remembered so that later calls and observers know which site the view shows.
        selectedSite = site

        // Matching uses the exact site name, unlike the trimmed, case-insensitive matching in
        // loadGardenData. An All site disables filtering.
        val base = if (site != null && !site.isAll) {
            plantSuggestions.filter { it.site?.name == site.name }
        } else {
            plantSuggestions
        }

        val list = base.toMutableList()
        // Flags take priority in the order ascName, descName, newest, oldest. With none set, the
        // previous sortMode is reused, so a site change keeps the current order.
        val active = when {
            ascName -> 0
            descName -> 1
            newest -> 2
            oldest -> 3
            else -> sortMode
        }

        when (active) {
            0 -> if (list.size > 1) list.sortWith(NameAscComparator())
            1 -> if (list.size > 1) list.sortWith(NameDescComparator())
            2 -> if (list.size > 1) list.sortWith(TimeAddDescComparator())
            3 -> if (list.size > 1) list.sortWith(TimeAddAscComparator())
        }

        sortMode = active
        // Uses setValue, so this must be called on the main thread.
        filteredSuggestionsLiveData.value = list
    }

    /**
     * Starts at 2, which sorts newest first by timeAdd.
     */
    var sortMode = 2
    var initialMode = 1
    var searchQuery = ""

    /**
     * Declared after all properties, so they are initialized before the background load starts.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            initialLoad(this@HomeViewModel)
        }
    }

    fun fetchSuggestions(page: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // Loads the requested page with a page size of 30, off the main thread.
            loadSuggestionPage(this@HomeViewModel, page, 30)
        }
    }

    class TimeAddAscComparator : Comparator<Suggestion> {
        /**
         * compareValues puts nulls first, so plants without timeAdd come first in this order.
         */
        override fun compare(o1: Suggestion, o2: Suggestion): Int = compareValues(
            o1.timeAdd, o2.timeAdd
        )
    }

    class TimeAddDescComparator : Comparator<Suggestion> {
        /**
         * The arguments are swapped, so the order is reversed and null timeAdd values come last.
         */
        override fun compare(o1: Suggestion, o2: Suggestion): Int = compareValues(
            o2.timeAdd, o1.timeAdd
        )
    }

    class NameAscComparator : Comparator<Suggestion> {
        /**
         * Natural ordering of name, with null names first.
         */
        override fun compare(o1: Suggestion, o2: Suggestion): Int = compareValues(
            o1.name,
            o2.name
        )
    }

    class NameDescComparator : Comparator<Suggestion> {
        /**
         * Reversed name order, with null names last.
         */
        override fun compare(o1: Suggestion, o2: Suggestion): Int = compareValues(
            o2.name,
            o1.name
        )
    }
}
