/*
 * Binds the views of an item layout made of an icon, an HdkLoadingView and several text views.
 * inflate creates the layout from a literal resource id and calls bind. bind checks each child in
 * ascending id order and either throws at the first one missing or passes all of them to the
 * constructor. The result exposes the views as public final fields and holds no other state.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.widget.HdkLoadingView;

public final class LoadingItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Found under the same id that the settings binding uses for its icon; each lookup stays
     * inside its own tree, so the shared id causes no clash.
     */
    public final ImageView iconImage;

    /**
     * Assigned from a lookup typed as HdkLoadingView, so a view of another class under this id
     * makes bind throw ClassCastException.
     */
    public final HdkLoadingView loadingView;

    public final TextView nameText;

    public final TextView codeText;

    public final TextView timeText;

    public final TextView statusText;

    public final TextView detailText;

    public final TextView footerText;

    /**
     * Every parameter is stored, in the same order bind looks the views up, so adding a view means
     * updating the fields, this signature and bind's argument list together.
     */
    public LoadingItemBinding(ConstraintLayout rootView, ImageView iconImage, HdkLoadingView loadingView,
            TextView nameText, TextView codeText, TextView timeText, TextView statusText, TextView detailText,
            TextView footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.loadingView = loadingView;
        this.nameText = nameText;
        this.codeText = codeText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoadingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params during inflation; when attachToParent is true, it
        // must be non-null because the root is added to it here.
        View root = inflater.inflate(2131492916, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child of rootView, including rootView itself as a candidate, since
     * findViewById searches from that view down.
     */
    public static LoadingItemBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131296365;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            // The same id is used for the loading view in the detail screen binding; both lookups
            // are confined to the tree passed in.
            id = 2131296625;
            HdkLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131296699;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131296700;
            TextView codeText = rootView.findViewById(id);
            if (codeText == null) {
                break missingId;
            }

            id = 2131296764;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = 2131296842;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131296888;
            TextView detailText = rootView.findViewById(id);
            if (detailText == null) {
                break missingId;
            }

            // Example: if only this view is missing, every earlier lookup succeeds and id is
            // 2131296910 when the block is left, so that is the id named in the exception.
            id = 2131296910;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            // The root is not checked by id; this cast is what requires the layout's root to be a
            // ConstraintLayout.
            return new LoadingItemBinding((ConstraintLayout) rootView, iconImage, loadingView, nameText, codeText,
                    timeText, statusText, detailText, footerText);
        }
        // The numeric id is turned into its resource name for the message; with an id unknown to
        // rootView's resources, this call would throw Resources.NotFoundException first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
