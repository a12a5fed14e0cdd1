/* Stub: a shortened name for fragment's AnimationInfo, the special effect of an animation. */
package androidx.fragment.app;

public class h_2 extends i_2 {

    public h_2(Runnable onComplete) {
        super(onComplete);
    }
}
