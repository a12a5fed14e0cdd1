package com.mivotix.brainrelax.ui.auth

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mivotix.brainrelax.R

/**
 * Until [login] brings in LoginActivity.kt (left out of the build until then): the sign-in
 * screen's name, showing only its title, so that the splash can lead to it. [login] deletes this
 * file.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.login_placeholder_title); textSize = 24f; setPadding(48, 48, 48, 48) })
    }
}
