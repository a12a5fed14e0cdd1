/*
 * Builds the layout in code, a title text above a web view, and loads the page named by the url
 * extra through HttpSettings.backendUrl.
 */
package com.mivotix.brainrelax.ui.info

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.auth.HttpSettings

/** Shows the page of the "url" extra under the "title" extra (the agreement and privacy links). */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply {
            text = intent.getStringExtra("title")
            textSize = 18f
            setPadding(32, 32, 32, 16)
        }
        val webView = WebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // -1 is MATCH_PARENT for both width and height, so the web view fills the space the
            // title leaves.
            addView(webView, LinearLayout.LayoutParams(-1, -1))
        })
        // When the url extra is missing, the method returns before loading and leaves the title
        // above an empty web view.
        webView.loadUrl(HttpSettings.backendUrl(intent.getStringExtra("url") ?: return))
    }
}
