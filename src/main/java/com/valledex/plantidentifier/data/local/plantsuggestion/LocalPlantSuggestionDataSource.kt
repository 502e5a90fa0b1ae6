/*
 * Forwards each garden and site query and the reminder update unchanged to the DAO it is given,
 * adding no caching or checks.
 */
package com.valledex.plantidentifier.data.local.plantsuggestion

import com.valledex.plantidentifier.data.local.PlantSuggestionGardenDao
import com.valledex.plantidentifier.data.model.Reminders

class LocalPlantSuggestionDataSource(private val dao: PlantSuggestionGardenDao) {
    fun getAllPlantGarden() = dao.getAllPlantGarden()

    fun getAllSite() = dao.getAllSite()

    fun updateReminderPlant(id: Int, reminders: List<Reminders>) = dao.updateReminderPlant(id, reminders)
}
