/*
 * Keeps one volatile flag that init computes from the installed application info and that any
 * thread may read afterwards. Trial builds never report compromise, whatever the flag holds.
 */
package com.mivotix.brainrelax.security

import android.content.Context
import android.content.pm.ApplicationInfo
import com.mivotix.brainrelax.BrainRelaxApp
import com.mivotix.brainrelax.utils.TrialManager

/**
 * Integrity check of the installed package, read at app start. The full release counts as
 * compromised when it runs under another package name than its own classes, with another
 * application class, or as a debuggable build (a release build never is), or when its package
 * cannot be read. Until init has read the package it counts as compromised.
 */
object SecurityGuard {
    @Volatile
    private var compromised = true

    fun init(context: Context) {
        compromised = try {
            val info = context.packageManager.getApplicationInfo(context.packageName, 0)
            // Infix and binds tighter than !=, so the last test is (flags and FLAG_DEBUGGABLE) !=
            // 0. Any exception, including one from the !! on the package, is caught below and also
            // counts as compromised.
            context.packageName != BrainRelaxApp::class.java.`package`!!.name ||
                info.className != BrainRelaxApp::class.java.name ||
                info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            true
        }
    }

    fun isFullReleaseCompromised(): Boolean = !TrialManager.isTrial() && compromised
}
