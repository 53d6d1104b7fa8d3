/*
 * Returns a new empty ArrayList on each invoke. VersionSupportFragment lazily uses it as its
 * adapter's item list.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TypePoolFactory extends Lambda implements Function0 {
    public static final TypePoolFactory INSTANCE = new TypePoolFactory();

    public TypePoolFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new java.util.ArrayList<Object>();
    }
}
