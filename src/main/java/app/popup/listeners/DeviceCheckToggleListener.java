/*
 * Flips the DeviceCheckPopup's multiPopupShown flag on each click and shows the matching toggle
 * drawable in the popup's binding, so the flag and the icon stay in step.
 */
package app.popup.listeners;

import android.view.View;

import com.syrozo.autosend.pop.DeviceCheckPopup;
import com.syrozo.autosend.R;

import app.ui.binding2.DeviceCheckBinding;

public final class DeviceCheckToggleListener implements View.OnClickListener {
    public final DeviceCheckPopup popup;

    public DeviceCheckToggleListener(DeviceCheckPopup deviceCheckPopup) {
        this.popup = deviceCheckPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceCheckPopup deviceCheckPopup = this.popup;
        boolean checked = false;
        if (!deviceCheckPopup.multiPopupShown) {
            checked = true;
        }
        // For example, false becomes true and the chosen icon is shown; a second click returns the
        // flag to false and shows the plain icon.
        deviceCheckPopup.multiPopupShown = checked;
        DeviceCheckBinding deviceCheckBinding = deviceCheckPopup.binding;
        int imageRes;
        // checked and unchecked drawables
        if (checked) {
            imageRes = R.drawable.icon_toggle_chosen;
        } else {
            imageRes = R.drawable.icon_toggle;
        }
        deviceCheckBinding.toggleIcon.setImageResource(imageRes);
    }
}
