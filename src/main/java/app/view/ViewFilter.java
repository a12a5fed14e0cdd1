/*
 * A one-argument Kotlin function whose behaviour is chosen by kind and tested against the stored
 * collection. Kinds 0 and 1 test whether the argument is in the collection. Kind 2 removes from a
 * List argument every element not in the collection and returns whether the list changed. Any
 * other kind checks whether the transition name of a map entry's View value is in the collection.
 */
package app.view;

import kotlin.collections.CollectionsKt;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewFilter extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final Collection collection;

    public ViewFilter(int kind, Collection collection) {
        super(1);
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.collection.contains(obj));
            case 1:
                return Boolean.valueOf(this.collection.contains(obj));
            case 2:
                return Boolean.valueOf(((List) obj).retainAll(this.collection));
            default:
                Map.Entry entry = (Map.Entry) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "entry");
                return CollectionsKt.contains((Iterable) this.collection, ViewCompat.getTransitionName((View) entry.getValue()));
        }
    }
}
