/*
 * Stores the garden in SQLite and reads it back as models. AppDatabase creates both tables on
 * first open. The DAO it hands out maps each plant row to a Suggestion, whose site column becomes
 * a Site by name and whose reminders column holds a Gson JSON list.
 */
package com.valledex.plantidentifier.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.valledex.plantidentifier.data.api.model.Suggestion
import com.valledex.plantidentifier.data.model.Reminders
import com.valledex.plantidentifier.data.model.Site
import json.JsonConverter

/** The app's SQLite database: the plants of the garden and its sites. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "plant_care.db", null, 1) {
    /**
     * Runs only when the file is first created, not on later opens.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE plant_garden (id INTEGER PRIMARY KEY, name TEXT NOT NULL, time_add INTEGER, " +
                "site TEXT, reminders TEXT)"
        )
        // A second site with the same name breaks this key.
        db.execSQL("CREATE TABLE site (name TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Each call builds a new DAO with its own converter.
     */
    fun localPlantSuggestionGarden() = PlantSuggestionGardenDao(this)
}

class PlantSuggestionGardenDao(private val database: AppDatabase) {
    private val jsonConverter = JsonConverter()

    fun getAllPlantGarden(): List<Suggestion> =
        database.readableDatabase.rawQuery("SELECT id, name, time_add, site, reminders FROM plant_garden", null).use {
            val plants = ArrayList<Suggestion>()
            while (it.moveToNext()) {
                // Columns are read by their SELECT position; isNull keeps a missing time_add null,
                // and a NULL site or reminders column gives null.
                plants.add(
                    Suggestion(
                        it.getInt(0),
                        it.getString(1),
                        if (it.isNull(2)) null else it.getLong(2),
                        it.getString(3)?.let { name -> Site(name) },
                        it.getString(4)?.let { json ->
                            jsonConverter.fromJson(json, Array<Reminders>::class.java).toCollection(ArrayList())
                        }
                    )
                )
            }
            plants
        }

    fun getAllSite(): MutableList<Site> =
        database.readableDatabase.rawQuery("SELECT name FROM site", null).use {
            val sites = ArrayList<Site>()
            while (it.moveToNext()) sites.add(Site(it.getString(0)))
            sites
        }

    /**
     * Rewrites only the reminders of the row with this id; an unknown id changes nothing.
     */
    fun updateReminderPlant(id: Int, reminders: List<Reminders>) {
        val values = ContentValues().apply { put("reminders", jsonConverter.toJson(reminders)) }
        database.writableDatabase.update("plant_garden", values, "id = ?", arrayOf(id.toString()))
    }
}
