package com.valledex.plantidentifier.data.api.model

import com.valledex.plantidentifier.data.model.Reminders
import com.valledex.plantidentifier.data.model.Site

/** A plant of the garden. */
data class Suggestion(
    val idSuggestion: Int,
    val name: String,
    val timeAdd: Long?,
    val site: Site?,
    val reminders: ArrayList<Reminders>?,
    var isSelected: Boolean = false
)
