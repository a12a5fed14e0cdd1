/* Stub: a renamed Compose CornerSize given in dp. */
package shape;

public final class CornerRadius {
    /**
     * Only a dp size here; Compose's corner sizes may also be given in px or percent.
     */
    public final float dp;

    public CornerRadius(float dp) {
        this.dp = dp;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerRadius && ((CornerRadius) other).dp == dp;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(dp);
    }
}
