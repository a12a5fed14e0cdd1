/*
 * before must run first: it creates the server that the test, await and after share through
 * server, and publishes its URL in a process-wide system property that after clears again. Both
 * ends reset the static store caches, and await is how a test waits for background replies.
 */
package server

import android.os.Looper
import app.auth.ActivationStore
import app.auth.AuthStore
import app.auth.HttpSettings
import app.core.UsageStorage
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * stubs/server on a free port for one test, with the app pointed at it (the brainrelax.backend
 * setting). The stores' cached preferences outlive a test's app, so they are dropped on both sides.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer(0)
        System.setProperty(HttpSettings.BACKEND_PROPERTY, server.url())
        dropStores()
    }

    override fun after() {
        server.stop()
        System.clearProperty(HttpSettings.BACKEND_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
        dropStores()
    }

    private fun dropStores() {
        AuthStore.prefs = null
        ActivationStore.prefs = null
        UsageStorage.cachedPreferences = null
    }

    /** Lets background work and the main looper run until done() holds, 10 s at most. */
    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // idleFor moves the looper's clock on 20 ms so delayed posts fire, and the sleep gives
            // real threads time; done() is checked first, so a condition already true returns at
            // once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
