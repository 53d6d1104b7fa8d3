package app.autosend.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Back from 配乐: finishes the video's edit (完成), which opens the moment editor. */
public final class CheckEnterpriseTask implements Function0<Unit> {
    public final SendVideoMomentAction owner;

    public CheckEnterpriseTask(SendVideoMomentAction owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        owner.clickByText("完成", 2000L, true, 0, owner.orFail("找不到视频编辑的“完成”，任务执行结束。", () -> Unit.INSTANCE));
        return Unit.INSTANCE;
    }
}
