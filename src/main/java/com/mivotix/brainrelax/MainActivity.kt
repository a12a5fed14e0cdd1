/*
 * The home screen: a vertical list of buttons, one per feature screen and one per audio zone that
 * has files. The list is rebuilt from the preferences every time the screen resumes. The
 * stimulator entry shows unless its boolean switch is false, and the member center only while its
 * string switch is "1"; both default to shown. Zone entries open the player with the zone id as an
 * extra.
 */
package com.mivotix.brainrelax

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.AudioCopyManager
import app.core.LocaleHelper
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity

/**
 * 首页：每个功能页面一个入口（设置里关闭的除外）。An entry is one line in showEntries:
 * entry(label, Intent(this, Screen::class.java)).
 */
class MainActivity : AppCompatActivity() {
    private lateinit var entries: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The padding values are in pixels, not dp.
        entries = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        setContentView(ScrollView(this).apply { addView(entries) })
    }

    /** Built on each return, so a switch changed in settings shows at once. */
    override fun onResume() {
        super.onResume()
        // Removing all views first stops the entries from doubling on each resume.
        entries.removeAllViews()
        entries.addView(TextView(this).apply { setText(R.string.app_name); textSize = 24f })
        showEntries()
    }

    private fun showEntries() {
        val prefs = LocaleHelper.getPreferences(this)
        if (prefs.getBoolean("electro_stim_visible_v2", true)) entry(getString(R.string.main_entry_stimulator), Intent(this, com.mivotix.tvns.MainActivity::class.java))
        entry(getString(R.string.scheme_download_title), Intent(this, com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity::class.java))
        entry(getString(R.string.settings_title), Intent(this, com.mivotix.brainrelax.ui.settings.SettingsActivity::class.java))
        if (prefs.getString("member_center_visible_v2", "1") == "1") entry(getString(R.string.member_title), Intent(this, com.mivotix.brainrelax.ui.member.MemberCenterActivity::class.java))
        // audioZones lists the subdirectories of the audio directory that hold at least one audio
        // file, sorted by name, and gives an empty list when the directory cannot be listed.
        for (zone in audioZones()) entry(zone, Intent(this, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_ZONE_ID, zone))
    }

    /**
     * Each button keeps its own Intent and starts it again on every click.
     */
    private fun entry(label: CharSequence, target: Intent) {
        entries.addView(Button(this).apply { text = label; setOnClickListener { startActivity(target) } })
    }

    /** The audio zones that AudioCopyManager holds files for (one player entry each). */
    fun audioZones(): List<String> = AudioCopyManager.getAudioDir(this).listFiles()
        ?.filter { it.isDirectory && AudioCopyManager.listAudioFiles(it.name).isNotEmpty() }?.map { it.name }?.sorted() ?: emptyList()
}
