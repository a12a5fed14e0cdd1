/*
 * Implements v_2's e hook as a check for whether the given text is an android PrecomputedText.
 */
package app.compat;

import android.text.PrecomputedText;

import androidx.room.v_2;

public final class PrecomputedTextCheck extends v_2 {
    public PrecomputedTextCheck(int maxSize) {
        super(maxSize);
    }

    @Override
    public final boolean e(CharSequence text) {
        return text instanceof PrecomputedText;
    }
}
