/*
 * Builds a new WeChatMomentsIdLoader each time it is invoked; MomentDeleteAction hands the shared
 * INSTANCE to its lazy id-loader holder.
 */
package app.autosend.moment;

import app.moments.id.WeChatMomentsIdLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionProviderFactory extends Lambda<WeChatMomentsIdLoader> implements Function0<WeChatMomentsIdLoader> {
    public static final ActionProviderFactory INSTANCE = new ActionProviderFactory();

    @Override
    public WeChatMomentsIdLoader invoke() {
        return new WeChatMomentsIdLoader();
    }

    public ActionProviderFactory() {
        super(0);
    }
}
