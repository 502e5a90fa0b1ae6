package home

import com.valledex.plantidentifier.ui.component.home.HomeViewModel

/** Orders the garden newest first. */
typealias SuggestionOrderComparator = HomeViewModel.TimeAddDescComparator

/** Loads the garden and its first page of suggestions, with the loading flag on meanwhile. */
suspend fun initialLoad(vm: HomeViewModel) {
    vm.loadingState.postValue(true)
    vm.loadGardenData()
    // First page of 30. Page 0 clears any earlier list.
    loadSuggestionPage(vm, 0, 30)
    // Set before the loading flag is turned off.
    vm.isInitialized = true
    vm.loadingState.postValue(false)
}

/**
 * Adds page [page] of the garden plants whose name holds the search query to the pending list,
 * page 0 starting it afresh, and posts the whole list.
 */
fun loadSuggestionPage(vm: HomeViewModel, page: Int, size: Int) {
    // Example: page 1 of size 30 skips the first 30 matches and appends up to 30 more. A page past
    // the end appends none but still posts.
    if (page == 0) vm.pendingList.clear()
    vm.pendingList.addAll(
        vm.plantSuggestions.filter { it.name.contains(vm.searchQuery, ignoreCase = true) }
            .drop(page * size)
            .take(size)
    )
    vm.suggestionsLiveData.postValue(ArrayList(vm.pendingList))
}
