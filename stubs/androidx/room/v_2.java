/*
 * Stub: a shortened name under which R8 merged small androidx helper classes; the int picks the
 * merged class. Called members: c = emoji2's DefaultEmojiCompatConfigHelper.getSigningSignatures,
 * e = whether a CharSequence is precomputed text (none is, before API 28).
 */
package androidx.room;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.emoji2.text.DefaultEmojiCompatConfig;

public class v_2 {
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    public Signature[] c(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper().getSigningSignatures(packageManager, packageName);
    }

    public boolean e(CharSequence text) {
        return false;
    }
}
