/*
 * Runs startup initializers named in a metadata Bundle, creating each one once and in dependency
 * order. getInstance lazily builds one shared instance with double-checked locking.
 * discoverInitializers collects the classes whose Bundle value matches a string resource and which
 * implement Initializer, then calls initialize on each. initialize creates dependencies
 * recursively first, caches each result in initializedInstances, and uses the initializing set to
 * detect cycles. Failures while constructing or creating an initializer are wrapped in
 * StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Volatile so that the double-checked getInstance sees a fully built object.
     */
    public static volatile AppInitializer instance = null;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedInstances;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedInstances = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // meta-data entries whose value equals this string name initializer classes
        String string = this.appContext.getString(2131886151);
        try {
            if (bundle != null) {
                HashSet initializing = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (string.equals(bundle.getString(next, null))) {
                        // A class name that cannot be loaded aborts discovery with a
                        // StartupException, while loaded classes that do not implement Initializer
                        // are skipped.
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discoveredClasses.add(cls);
                        }
                    }
                }
                Iterator classes = this.discoveredClasses.iterator();
                while (classes.hasNext()) {
                    initialize((Class) classes.next(), initializing);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    /**
     * For example, if A depends on B, initialize(A) marks A as in progress, builds B first and
     * then creates A. If B in turn listed A, the nested visit would find A in initializing and
     * throw the cycle error. A class that is already cached returns its stored object without
     * building a new instance.
     */
    public final Object initialize(Class cls, HashSet initializing) {
        Object obj;
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (this.initializedInstances.containsKey(cls)) {
                obj = this.initializedInstances.get(cls);
            } else {
                // Removed only after create succeeds; if creation fails, the class stays in the
                // set.
                initializing.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : dependencies) {
                            if (!this.initializedInstances.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    obj = initializer.create(this.appContext);
                    initializing.remove(cls);
                    this.initializedInstances.put(cls, obj);
                } catch (Throwable th) {
                    // This also wraps the IllegalStateException from a nested cycle, so callers of
                    // a dependency chain see a StartupException.
                    throw new StartupException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
        return obj;
    }
}
