/*
 * Repository over the garden data: each method hands its call unchanged to
 * LocalPlantSuggestionDataSource, which passes it on to the DAO.
 */
package com.valledex.plantidentifier.data.repository.plantsuggestion

import com.valledex.plantidentifier.data.local.plantsuggestion.LocalPlantSuggestionDataSource
import com.valledex.plantidentifier.data.model.Reminders

class PlantSuggestionRepository(private val localDataSource: LocalPlantSuggestionDataSource) {
    fun getAllPlantGarden() = localDataSource.getAllPlantGarden()

    fun getAllSite() = localDataSource.getAllSite()

    fun updateReminderPlant(id: Int, reminders: List<Reminders>) = localDataSource.updateReminderPlant(id, reminders)
}
