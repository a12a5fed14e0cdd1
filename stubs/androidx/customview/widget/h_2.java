/* Stub: the shortened name of customview's ViewDragHelper.Callback, the base of drag callbacks. */
package androidx.customview.widget;

public abstract class h_2 extends ViewDragHelper.Callback {
}
