/*
 * Provides typed access to the views of a settings-style layout holding two SwitchCompat toggles,
 * a RecyclerView, an icon and three text views. inflate builds the layout from a literal resource
 * id and hands it to bind. bind checks every required child in ascending id order and throws a
 * NullPointerException naming the first missing one. Otherwise it constructs the binding, whose
 * public final fields let callers reach the views directly.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SettingsFragmentBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final RecyclerView recyclerView;

    /**
     * A plain SwitchCompat; bind registers no checked-change listener on it, so toggling has no
     * effect until a caller adds one.
     */
    public final SwitchCompat enabledSwitch;

    public final SwitchCompat notifySwitch;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * Parameters after rootView appear in the same order as the lookups in bind, which passes them
     * positionally, so the two must be edited in step.
     */
    public SettingsFragmentBinding(ConstraintLayout rootView, ImageView iconImage, LinearLayout layoutOne,
            LinearLayout layoutTwo, RecyclerView recyclerView, SwitchCompat enabledSwitch, SwitchCompat notifySwitch,
            TextView titleText, TextView subtitleText, TextView valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.enabledSwitch = enabledSwitch;
        this.notifySwitch = notifySwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so layout params come from parent, then attaches manually;
        // with attachToParent true and a null parent, the addView call would fail.
        View root = inflater.inflate(2131492913, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each required view inside rootView; a missing view exits the labeled block with id set
     * to the one searched for, and control goes to the throw at the end.
     */
    public static SettingsFragmentBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Same id as the icon in the loading item binding; the lookup only searches this tree,
            // so the shared id does not matter here.
            id = 2131296365;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131296610;
            LinearLayout layoutOne = rootView.findViewById(id);
            if (layoutOne == null) {
                break missingId;
            }

            id = 2131296617;
            LinearLayout layoutTwo = rootView.findViewById(id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = 2131296758;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The two switches are found under different ids and stored separately, so each keeps
            // its own checked state.
            id = 2131296856;
            SwitchCompat enabledSwitch = rootView.findViewById(id);
            if (enabledSwitch == null) {
                break missingId;
            }

            id = 2131296862;
            SwitchCompat notifySwitch = rootView.findViewById(id);
            if (notifySwitch == null) {
                break missingId;
            }

            // This id is shared with views in the detail screen and loading item bindings; here it
            // must resolve to a TextView or the assignment throws ClassCastException.
            id = 2131296910;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296935;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131296996;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // Runs only after all the lookups succeed; the cast means the layout's root has to be
            // a ConstraintLayout.
            return new SettingsFragmentBinding((ConstraintLayout) rootView, iconImage, layoutOne, layoutTwo,
                    recyclerView, enabledSwitch, notifySwitch, titleText, subtitleText, valueText);
        }
        // Builds the error text from the resource name of the failing id, so the exception states
        // which view in the layout is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
