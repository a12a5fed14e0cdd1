/* Stub: the shortened name of emoji2's FontRequestEmojiCompatConfig: a = its metadata loader. */
package t1;

import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public final class r_2 {
    public final q_2 a;

    public r_2(FontRequestEmojiCompatConfig config) {
        this.a = new q_2(config);
    }
}
