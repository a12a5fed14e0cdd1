/*
 * Scheme download settings screen, built in code: a title and one switch backed by the
 * download_wifi_only preference, which defaults to true. Changes to the switch go to
 * ToggleListener with this activity. The companion keeps process-wide objects exposed to Java as
 * static fields: a marker, the scheme holder and a replaceable download state.
 */
package com.mivotix.brainrelax.ui.profile

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.core.LocaleHelper
import app.pay.ToggleListener
import base.Marker
import com.mivotix.brainrelax.R
import shared.SchemeDownloadState
import stdlib.SchemeDownloadHolder

/**
 * 方案下载：the Wi-Fi-only switch (its listener is app.pay.ToggleListener kind 1), where the
 * downloaded schemes are kept (holderState) and the download under way (downloadState), which the
 * settings stop before they clear the scheme cache.
 */
class SchemeDownloadActivity : AppCompatActivity() {
    /**
     * Wraps the base context through LocaleHelper before any resource is read, so this screen's
     * strings resolve through that context.
     */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LocaleHelper.wrapContext(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.scheme_download_title); textSize = 24f })
            addView(SwitchCompat(context).apply {
                setText(R.string.scheme_download_wifi_only)
                // The checked state is set before the listener is attached, so showing the stored
                // value never fires ToggleListener.
                isChecked = LocaleHelper.getPrefs(context).getBoolean("download_wifi_only", true)
                setOnCheckedChangeListener(ToggleListener(this@SchemeDownloadActivity, 1))
            })
        })
    }

    companion object {
        @JvmField val MARKER = Marker()
        @JvmField val holderState = SchemeDownloadHolder()
        /**
         * A nullable var, unlike the other two, so other code can replace it or clear it to null.
         */
        @JvmField var downloadState: SchemeDownloadState? = SchemeDownloadState()
    }
}
