/* Stub: a renamed kotlin.jvm.internal.Lambda, the base of compiled lambdas. */
package jvm;

public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
