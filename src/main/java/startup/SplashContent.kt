/*
 * Lets SplashActivity pass Compose content as a plain Function2 of Composer and change flags.
 * invoke forwards both arguments to a stored composable lambda that renders Splash. Splash centres
 * the title and a status line on a dark background. Each time it enters composition it starts
 * showPrivacyDialog for the activity.
 */
package startup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.splash.showPrivacyDialog
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.SplashActivity

/**
 * The splash screen's content as SplashActivity hands it to setContent: the app name and the
 * activity's inputState (progress of the start), and the splash work, started once.
 */
class SplashContent(activity: SplashActivity) : Function2<Composer, Int, Unit> {
    /**
     * Built once per SplashContent instance and captures the activity, so every recomposition
     * renders the same activity.
     */
    private val content: @Composable () -> Unit = { Splash(activity) }

    /**
     * The unchecked cast treats the composable lambda as a function of Composer and flags, so
     * invoke can pass its own arguments straight through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
fun Splash(activity: SplashActivity) {
    Column(
        Modifier.fillMaxSize().background(Color(0xFF1B2A49)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(stringResource(R.string.app_name), style = TextStyle(color = Color.White, fontSize = 32.sp))
        // inputState.value is cast to String, so it must hold a String whenever this composes; any
        // other value throws ClassCastException.
        BasicText(activity.inputState.value as String, style = TextStyle(color = Color(0xFFB0BEC5), fontSize = 14.sp))
    }
    // The constant Unit key starts the effect once when Splash enters composition and never
    // restarts it on recomposition. The effect is cancelled if Splash leaves the composition.
    LaunchedEffect(Unit) { showPrivacyDialog(activity) }
}
