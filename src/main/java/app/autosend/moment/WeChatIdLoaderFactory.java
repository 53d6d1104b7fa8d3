/*
 * Builds a new WeChatMomentsIdLoader each time it is invoked; MomentDeleteAction hands the shared
 * INSTANCE to its lazy id-loader holder.
 */
package app.autosend.moment;

import app.moments.id.WeChatMomentsIdLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WeChatIdLoaderFactory extends Lambda<WeChatMomentsIdLoader> implements Function0<WeChatMomentsIdLoader> {
    public static final WeChatIdLoaderFactory INSTANCE = new WeChatIdLoaderFactory();

    @Override
    public WeChatMomentsIdLoader invoke() {
        return new WeChatMomentsIdLoader();
    }

    public WeChatIdLoaderFactory() {
        super(0);
    }
}
