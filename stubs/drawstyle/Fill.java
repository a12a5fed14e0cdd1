/* Stub: a renamed Compose Fill draw style. */
package drawstyle;

public final class Fill extends DrawStyle {
    public static final Fill DEFAULT = new Fill();

    private Fill() {
    }
}
