/*
 * Wraps one Gson instance to turn objects into JSON text and back.
 */
package json

import com.google.gson.Gson

class JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
