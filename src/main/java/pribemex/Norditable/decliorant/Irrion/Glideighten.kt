package pribemex.Norditable.decliorant.Irrion

import android.content.Context
import android.content.SharedPreferences

/**
 * Probeuctive must run before any other method here, or the lateinit field throws
 * UninitializedPropertyAccessException.
 */
object Glideighten {

    private lateinit var preferences: SharedPreferences

    fun Probeuctive(context: Context){
        preferences = context.getSharedPreferences(context.packageName + Skipover.Proplane("skzdksJyDzEacl"), Context.MODE_PRIVATE)
    }

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    fun Flamerrupt(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * Returns an empty string when the key is absent.
     */
    fun diesizon(key: String): String = preferences.getString(key, "") ?: ""

    fun gluetime(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun briefenalty(key: String, value: Boolean): Boolean = preferences.getBoolean(key, value)

    fun Attracstrial(key:String, value: Float) = preferences.edit().putFloat(key, value).apply()

    fun Camoubbish(key:String, value: Float): Float = preferences.getFloat(key, value)

    fun Paramnable(){
        Attracstrial(Skipover.Proplane("HeZuJlZawVzdSdPa"), 0f)
    }

    // Adds a non-negative amount to the stored running total.
    fun Equnce(v: Float){
        // Negative amounts are ignored, so the total never goes down. Example: stored 2.5, v = 1
        // gives 3.5.
        if(v < 0f) return
        val key = Skipover.Proplane("SeRuXliaeVVdjdXa")
        val accumulated: Float = Camoubbish(key, 0f)
        Attracstrial(key, accumulated + v)
    }

    fun pilottional(): Float {
        val key = Skipover.Proplane("OeMuhlyauVXdKdva")
        // Returns 0f when nothing is stored yet.
        return preferences.getFloat(key, 0f)
    }
}
