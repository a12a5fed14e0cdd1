/*
 * Stub: the shortened name of emoji2's font request metadata loader: d = its lock, f = the executor
 * it loads on, b = load. A stand-in that hands the load to emoji2 (EmojiCompat.reset with the
 * config on that executor), which reports to the callback.
 */
package t1;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

public final class q_2 {
    public final Object d = new Object();
    public Executor f;
    public final FontRequestEmojiCompatConfig config;

    public q_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public void b(h2.a_2 callback) {
        synchronized (d) {
            config.setLoadingExecutor(f);
        }
        config.registerInitCallback(callback);
        // Resets the global EmojiCompat; emoji2's loader only builds the font's metadata for its
        // callback.
        EmojiCompat.reset(config);
    }
}
