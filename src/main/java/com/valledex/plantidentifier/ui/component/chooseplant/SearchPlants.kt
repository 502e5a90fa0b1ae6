package com.valledex.plantidentifier.ui.component.chooseplant

import com.valledex.plantidentifier.data.model.Site
import com.valledex.plantidentifier.ui.component.home.HomeViewModel

/**
 * Filters the garden by the selected site and by [inputString] in the name, sorts it by
 * filterMode (0 name A-Z, 1 name Z-A, 2 newest first, 3 oldest first) and posts it.
 */
fun searchPlantsCoroutine(
    model: ChoosePlantViewModel,
    siteSelected: Site?,
    isSearch: Boolean,
    isSite: Boolean,
    isAll: Boolean,
    isNewFilterMode: Boolean,
    inputString: String
) {
    // isAll is checked after isSite, so with both set the site filter ends cleared.
    if (isSite) model.selectedSite = siteSelected
    if (isAll) model.selectedSite = null
    val site = model.selectedSite
    // A null site or one marked isAll lets every plant through. An empty inputString matches every
    // name.
    val list = model.gardenPlants.filter {
        (site == null || site.isAll || it.site?.name == site.name) && it.name.contains(inputString, ignoreCase = true)
    }.toMutableList()
    // Any other filterMode leaves the list in database order.
    when (model.filterMode) {
        0 -> list.sortWith(HomeViewModel.NameAscComparator())
        1 -> list.sortWith(HomeViewModel.NameDescComparator())
        2 -> list.sortWith(HomeViewModel.TimeAddDescComparator())
        3 -> list.sortWith(HomeViewModel.TimeAddAscComparator())
    }
    model.filteredSuggestions.postValue(list)
}
