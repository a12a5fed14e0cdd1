/* Stub: a shortened name for fragment's SpecialEffectsController (internal to fragment): a = its container. */
package androidx.fragment.app;

import android.view.ViewGroup;

public class m_2 {
    public final ViewGroup a;

    public m_2(ViewGroup container) {
        this.a = container;
    }
}
