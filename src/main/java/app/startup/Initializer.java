/*
 * Contract for a start-up component: create builds it from a context, and dependencies lists the
 * initializers needed before it.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/** A component that AppInitializer creates once, after the initializers it depends on. */
public interface Initializer {

    Object create(Context context);

    /** The Initializer classes to create first. */
    List dependencies();
}
