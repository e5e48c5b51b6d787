/*
 * Wraps one private SharedPreferences file, named from the package name plus a fixed suffix, with
 * string, boolean and float accessors and a stored revenue total. Every write goes through
 * edit().apply(), and every read passes a default, so callers never receive null.
 */
package pribemex.Norditable.decliorant.Irrion

import android.content.Context
import android.content.SharedPreferences

/**
 * init must run before any other method here, or the lateinit field throws
 * UninitializedPropertyAccessException.
 */
object Prefs {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context){
        preferences = context.getSharedPreferences(context.packageName + Skipover.Proplane("skzdksJyDzEacl"), Context.MODE_PRIVATE)
    }

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * Returns an empty string when the key is absent.
     */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    /**
     * Written with apply(), like putString.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * The value argument is the default that is returned when the key is absent.
     */
    fun getBoolean(key: String, value: Boolean): Boolean = preferences.getBoolean(key, value)

    fun putFloat(key:String, value: Float) = preferences.edit().putFloat(key, value).apply()

    fun getFloat(key:String, value: Float): Float = preferences.getFloat(key, value)

    /**
     * Stores 0f under its key instead of removing the entry.
     */
    fun resetRevenueTotal(){
        putFloat(Skipover.Proplane("HeZuJlZawVzdSdPa"), 0f)
    }

    // Adds a non-negative amount to the stored running total.
    fun addToRevenueTotal(v: Float){
        // Negative amounts are ignored, so the total never goes down. Example: stored 2.5, v = 1
        // gives 3.5.
        if(v < 0f) return
        val key = Skipover.Proplane("SeRuXliaeVVdjdXa")
        val accumulated: Float = getFloat(key, 0f)
        putFloat(key, accumulated + v)
    }

    fun revenueTotal(): Float {
        val key = Skipover.Proplane("OeMuhlyauVXdKdva")
        // Returns 0f when nothing is stored yet.
        return preferences.getFloat(key, 0f)
    }
}
