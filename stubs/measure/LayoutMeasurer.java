/* Stub: a renamed Compose MeasureAndLayoutDelegate, as far as the root constraints it measures with. */
package measure;

public final class LayoutMeasurer {
    public long constraints;

    /**
     * Only stores the value; Compose's root update also marks the root for remeasure.
     */
    public void setConstraints(long constraints) {
        this.constraints = constraints;
    }
}
