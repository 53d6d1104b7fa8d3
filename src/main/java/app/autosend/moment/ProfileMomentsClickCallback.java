package app.autosend.moment;

import com.syrozo.autosend.bean.MmId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of clicking the profile's 朋友圈 entry.
 */
public final class ProfileMomentsClickCallback implements Function1<Boolean, Unit> {
    public final MomentDeleteAction owner;
    public final MmId mmId;

    public ProfileMomentsClickCallback(MomentDeleteAction owner, MmId mmId) {
        this.owner = owner;
        this.mmId = mmId;
    }

    @Override
    public Unit invoke(Boolean ok) {
        if (ok) {
            owner.profileVisited = true;
            owner.backFromUserList = false;
        } else {
            owner.logError("点击朋友圈入口失败：" + mmId.getId());
        }
        return Unit.INSTANCE;
    }
}
