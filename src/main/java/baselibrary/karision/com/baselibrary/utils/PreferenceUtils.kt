/*
 * Clears the default shared preferences, where areaCode lives; the UserDataCache preferences file
 * is left untouched.
 */
package baselibrary.karision.com.baselibrary.utils

import android.content.Context
import android.preference.PreferenceManager

object PreferenceUtils {
    fun clearPref(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply()
}
