package com.syrozo.autosend.pop;

import android.content.Context;
import com.blankj.utilcode.util.ScreenUtils;
import com.syrozo.autosend.R;
import com.lxj.xpopup.core.CenterPopupView;

public final class ErrorDetailPopup extends CenterPopupView {

    protected ErrorDetailPopup(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        throw null;
    }

    @Override
    public int getMaxWidth() {
        // The (int) cast truncates, e.g. 1080 × 0.9 = 972.
        return (int) (ScreenUtils.getAppScreenWidth() * 0.9F);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_error_detail;
    }
}
