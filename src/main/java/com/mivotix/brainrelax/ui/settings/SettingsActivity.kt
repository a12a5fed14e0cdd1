/*
 * Settings screen built in code: a clickable TextView for each ROWS entry and a switch for each
 * SWITCHES entry. The array index is the action number passed to SettingsClickListener or
 * SettingsCheckedListener. Every onResume refreshes the values beside rows 1, 5, 9 and 11 and the
 * label of row 4, so changes made elsewhere appear on return. The public refresh, cache-clearing
 * and text-scale methods are there for code that holds this activity.
 */
package com.mivotix.brainrelax.ui.settings

import android.content.Context
import android.os.Bundle
import android.os.StatFs
import android.text.format.Formatter
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.auth.ActivationStore
import app.auth.AuthStore
import app.core.LocaleHelper
import app.settings.listeners.SettingsCheckedListener
import app.settings.listeners.SettingsClickListener
import com.mivotix.brainrelax.R
import java.io.File
import kotlin.math.roundToInt

/**
 * 设置：row n runs SettingsClickListener action n, switch n SettingsCheckedListener action n; the
 * values they change show beside their rows.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Row views in ROWS order, so rows[n] is the row of action n. Filled once in onCreate and
     * indexed by show().
     */
    private val rows = ArrayList<TextView>()

    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LocaleHelper.wrapContext(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        // The index becomes the action number, so reordering ROWS changes what each row runs.
        ROWS.forEachIndexed { action, label ->
            rows += TextView(this).apply {
                setText(label)
                textSize = 16f
                setPadding(0, 24, 0, 24)
                setOnClickListener(SettingsClickListener(this@SettingsActivity, action))
            }
            list.addView(rows.last())
        }
        val prefs = LocaleHelper.getPreferences(this)
        // Initial switch states in SWITCHES order. member_center_visible_v2 is stored as a string
        // in which "1" means on, while the others are booleans. Eye care and dark mode default to
        // off, the rest to on.
        val checked = booleanArrayOf(prefs.getBoolean("eye_care", false), prefs.getBoolean("dark_mode", false),
            prefs.getBoolean("electro_stim_visible_v2", true), prefs.getString("member_center_visible_v2", "1") == "1",
            prefs.getBoolean("usage_report_enabled", true))
        SWITCHES.forEachIndexed { action, label ->
            list.addView(SwitchCompat(this).apply {
                setText(label)
                // Set before the listener is attached, so the initial state does not run a
                // settings action.
                isChecked = checked[action]
                setOnCheckedChangeListener(SettingsCheckedListener(this@SettingsActivity, action))
            })
        }
        // The ScrollView lets the 18 rows and 5 switches scroll when they do not fit.
        setContentView(ScrollView(this).apply { addView(list) })
    }

    override fun onResume() {
        super.onResume()
        refreshCacheSize()
        refreshStorageStats()
        refreshAccountState()
    }

    private fun show(action: Int, value: CharSequence) {
        // The label is read again each time, so values replace each other instead of piling up.
        // For example, show(1, "2.4 MB") gives the clear-cache label, a full-width colon, then 2.4
        // MB.
        rows[action].text = getString(ROWS[action]) + "：" + value
    }

    /** Empties the app's cache folders. */
    fun clearAppCache() {
        // Deletes what the folders contain, not the cache folders themselves. A null external
        // cache dir is skipped, and a null listFiles result deletes nothing.
        listOfNotNull(cacheDir, externalCacheDir).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /** Shows the cache size, and the intensity that the intensity rows change. */
    fun refreshCacheSize() {
        // Only the internal cacheDir is measured for the displayed size.
        show(1, Formatter.formatFileSize(this, sizeOf(cacheDir)))
        show(9, LocaleHelper.getIntensity(this).toString())
    }

    fun refreshStorageStats() {
        // Available and total bytes of the volume that holds filesDir.
        val stat = StatFs(filesDir.path)
        show(5, getString(R.string.settings_storage_format, Formatter.formatFileSize(this, stat.availableBytes), Formatter.formatFileSize(this, stat.totalBytes)))
    }

    /** The account row reads as what it does (log out, clear activation, log in); the nickname row shows the nickname. */
    fun refreshAccountState() {
        // Checked in this order: a signed-in account comes before activation days, so the row
        // offers log out even while activation days remain.
        rows[4].setText(when {
            AuthStore.INSTANCE.isLoggedIn(this) -> R.string.settings_logout
            ActivationStore.INSTANCE.getDaysLeft(this) > 0 -> R.string.settings_clear_activation
            else -> R.string.settings_login
        })
        show(11, LocaleHelper.getNickname(this))
    }

    /** Text size steps by 0.1 within 0.8..1.4, for every screen whose context LocaleHelper wraps. */
    fun adjustTextScale(step: Int) {
        // Works in tenths. For example, fontScale 1.0 with step +1 gives 11, which is 1.1. At 1.4,
        // step +1 gives 15, which is clamped to 14 and stays 1.4.
        val scale = ((resources.configuration.fontScale * 10).roundToInt() + step).coerceIn(8, 14) / 10f
        // commit() writes synchronously, so the new scale is stored before recreate() builds the
        // screen again.
        LocaleHelper.getPreferences(this).edit().putFloat("font_scale", scale).commit()
        recreate()
    }

    companion object {
        const val REQUEST_CODE = 1001

        /**
         * The order defines the action numbers. show() and refreshAccountState depend on indexes
         * 1, 4, 5, 9 and 11 keeping their places.
         */
        private val ROWS = intArrayOf(R.string.settings_back, R.string.settings_clear_cache, R.string.settings_wifi,
            R.string.settings_scheme_cache, R.string.settings_login, R.string.settings_clear_all, R.string.settings_display,
            R.string.settings_bluetooth, R.string.settings_volume_down, R.string.settings_volume, R.string.settings_volume_up,
            R.string.settings_nickname, R.string.settings_text_smaller, R.string.settings_text_larger, R.string.settings_language,
            R.string.settings_permissions, R.string.settings_software_auth, R.string.settings_device_info)
        /**
         * Must stay in the same order as the checked array in onCreate.
         */
        private val SWITCHES = intArrayOf(R.string.settings_eye_care, R.string.settings_dark_mode,
            R.string.settings_electro_stim_visible, R.string.settings_member_center_visible, R.string.settings_usage_report)

        @JvmStatic
        fun sizeOf(dir: File): Long = dir.walk().filter { it.isFile }.sumOf { it.length() }
    }
}
