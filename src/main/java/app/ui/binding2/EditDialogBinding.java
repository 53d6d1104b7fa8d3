/*
 * Gives typed access to the views of a layout containing two ClearEditText fields, a CheckBox, a
 * title and a close icon. inflate creates the layout and passes it to bind, which looks up each
 * required child by id and throws at the first one that is missing. Otherwise bind builds the
 * binding, whose constructor assigns the public final fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.widget.ClearEditText;
import com.syrozo.autosend.R;

public final class EditDialogBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView closeIcon;

    public final TextView titleText;

    public final ClearEditText nameEdit;

    public final ClearEditText phoneEdit;

    public final CheckBox agreeCheckBox;

    /**
     * Parameter order, after rootView, matches the order of the lookups in bind, and bind passes
     * its views positionally, so both must change together.
     */
    public EditDialogBinding(ConstraintLayout rootView, Guideline line2, View line1, View line3, TextView titleText,
            ClearEditText nameEdit, LinearLayout linearLayout, ClearEditText phoneEdit, CheckBox agreeCheckBox,
            TextView hintText, ImageView closeIcon, TextView okText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.nameEdit = nameEdit;
        this.phoneEdit = phoneEdit;
        this.agreeCheckBox = agreeCheckBox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EditDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is named by a literal resource id. attach is always false here and the root
        // is added to parent afterwards, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(2131492914, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * One id here comes from R rather than a literal, so the lookups are not in ascending literal
     * order. When several views are missing, the one reported is simply the first in source order.
     */
    public static EditDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Guideline is a ConstraintLayout helper, but it is still a View, so a missing
            // guideline fails binding like any other view.
            id = 2131296546;
            Guideline line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            // The only id taken from the generated R class instead of a literal. Its value is
            // fixed at build time, so lookup and error reporting behave exactly as they do for the
            // literal ids.
            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = 2131296604;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = 2131296629;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296727;
            ClearEditText nameEdit = rootView.findViewById(id);
            if (nameEdit == null) {
                break missingId;
            }

            id = 2131296728;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131296734;
            ClearEditText phoneEdit = rootView.findViewById(id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = 2131296746;
            CheckBox agreeCheckBox = rootView.findViewById(id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = 2131296747;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131296908;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = 2131296932;
            TextView okText = rootView.findViewById(id);
            if (okText == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout throws ClassCastException if the tree's
            // root is of another type.
            return new EditDialogBinding((ConstraintLayout) rootView, line2, line1, line3, titleText, nameEdit, linearLayout,
                    phoneEdit, agreeCheckBox, hintText, closeIcon, okText);
        }
        // Resolves the id held at the failed lookup into its resource name, so the message names
        // the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
