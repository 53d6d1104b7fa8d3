/*
 * Returns a new MultiTypeAdapter on each invoke. VersionSupportFragment passes INSTANCE to a lazy
 * holder, so its adapter is built on first use.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new com.drakeet.multitype.MultiTypeAdapter();
    }
}
