/*
 * Holds the choices made on the reminder setup screen: a suggestion, a month, a pending index and
 * a reminder time, plus a LiveData for the save result. It builds a plant suggestion repository
 * from the app database's local suggestion DAO. It also supplies localized month names in the same
 * zero-based order as Calendar months.
 */
package com.valledex.plantidentifier.ui.component.setreminders

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.valledex.plantcare.R
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.local.AppDatabase
import com.valledex.plantidentifier.data.local.plantsuggestion.LocalPlantSuggestionDataSource
import com.valledex.plantidentifier.data.repository.plantsuggestion.PlantSuggestionRepository
import java.util.ArrayList
import java.util.Calendar

class SetRemindersViewModel(
    private val application: Application,
    appDatabase: AppDatabase
) : BaseViewModel() {
    private val plantSuggestionRepository = PlantSuggestionRepository(
        localDataSource = LocalPlantSuggestionDataSource(
            appDatabase.localPlantSuggestionGarden()
        )
    )

    /**
     * Starts at -1, which is not a valid list position.
     */
    var pendingIndex: Int = -1

    /**
     * The setters are private, so these values change only through setSelectedSuggestion and
     * setSelectedMonth below.
     */
    var selectedSuggestion: Suggestion? = null
        private set
    var selectedMonth: Int = 0
        private set

    /**
     * Both values are captured once at construction from two separate Calendar instances.
     * Calendar.MONTH is zero-based, so March gives 2.
     */
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * There is no initial value, so observers receive nothing until a save result is posted.
     */
    private val saveState = MutableLiveData<Boolean>()
    val saveStateLiveData: MutableLiveData<Boolean> = saveState

    val reminders = mutableListOf<Any>()

    var reminderTime: Long = 0L

    /**
     * Builds a new list on each call, indexed 0 to 11 like Calendar.MONTH, so
     * getMonthNames()[currentMonth] is the name of the current month.
     */
    fun getMonthNames(): ArrayList<String> {
        return arrayListOf(
            getStringRes(R.string.jan),
            getStringRes(R.string.feb),
            getStringRes(R.string.mar),
            getStringRes(R.string.apr),
            getStringRes(R.string.may),
            getStringRes(R.string.jun),
            getStringRes(R.string.jul),
            getStringRes(R.string.aug),
            getStringRes(R.string.sep),
            getStringRes(R.string.oct),
            getStringRes(R.string.nov),
            getStringRes(R.string.dec)
        )
    }

    fun getStringRes(id: Int): String {
        return application.getString(id)
    }

    fun setSelectedMonth(month: Int) {
        selectedMonth = month
    }

    fun setSelectedSuggestion(suggestion: Suggestion?) {
        selectedSuggestion = suggestion
    }
}
