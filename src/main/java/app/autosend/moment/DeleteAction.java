package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The detail page's menu is open: 删除 (the confirm dialog follows). */
public final class DeleteAction implements Function0<Unit> {
    public final WecomMomentCleaner owner;

    public DeleteAction(WecomMomentCleaner owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.clickByText("删除", 2000L, true, 0, owner.logged("点击菜单“删除”"));
        return Unit.INSTANCE;
    }
}
