/*
 * Holds showUpdateAreaCode, a dialog that edits the areaCode string in the default shared
 * preferences. Only OK writes; Cancel keeps the old value.
 */
package com.bralevo.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.preference.PreferenceManager
import android.text.InputType
import android.widget.EditText

class SettingsTabActivity : Activity() {
    companion object {
        /** Asks for the area code and saves it in the preferences. */
        fun showUpdateAreaCode(context: Context) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val input = EditText(context).apply {
                // The keyboard takes digits only, but the value is still saved as a string and may
                // be empty.
                inputType = InputType.TYPE_CLASS_NUMBER
                // Prefills the field with the saved code, or leaves it blank if none was saved.
                setText(preferences.getString("areaCode", ""))
            }
            AlertDialog.Builder(context).setTitle("更改地区").setView(input)
                    .setPositiveButton("确定") { _, _ -> preferences.edit().putString("areaCode", input.text.toString()).apply() }
                    .setNegativeButton("取消", null).show()
        }
    }
}
