/*
 * Stub: the shortened name of emoji2's metadata loader callback (C = onFailed). A stand-in over
 * EmojiCompat.InitCallback: emoji2 itself loads the metadata and reports onInitialized or onFailed.
 */
package h2;

import androidx.emoji2.text.EmojiCompat;

public abstract class a_2 extends EmojiCompat.InitCallback {

    /** onFailed */
    public abstract void C(Throwable throwable);

    @Override
    public final void onFailed(Throwable throwable) {
        C(throwable);
    }
}
