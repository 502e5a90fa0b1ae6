package com.valledex.plantidentifier

import android.content.ContentValues
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The running test application, cast to PlantApplication.
 */
val app: PlantApplication
    get() = RuntimeEnvironment.getApplication() as PlantApplication

/** Clears the LiveData, runs [action], then runs the main looper until a new value is posted. */
fun <T> MutableLiveData<T>.awaitAfter(action: () -> Unit = {}): T {
    // Clearing first means a value left from earlier cannot pass as the new post.
    value = null
    action()
    // Up to 1000 rounds of idling plus a 5 ms sleep, about 5 seconds, waits for posts from
    // background threads.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("nothing was posted")
}

fun storePlant(id: Int, name: String, timeAdd: Long, site: String? = null, reminders: String? = null) {
    val values = ContentValues().apply {
        put("id", id)
        put("name", name)
        put("time_add", timeAdd)
        put("site", site)
        put("reminders", reminders)
    }
    // Writes straight to the table, bypassing the DAO, so tests can store raw reminders JSON.
    app.database.writableDatabase.insert("plant_garden", null, values)
}

fun storeSite(name: String) {
    app.database.writableDatabase.insert("site", null, ContentValues().apply { put("name", name) })
}

/** Three plants: Aloe (no site), Basil and Cactus on the Balcony; newest is Basil, then Cactus. */
fun storeThreePlants() {
    storePlant(1, "Aloe", 100, reminders = """[{"frequency":true}]""")
    storePlant(2, "Basil", 300, "Balcony", """[{"frequency":true},{"frequency":true}]""")
    storePlant(3, "Cactus", 200, "Balcony")
}
