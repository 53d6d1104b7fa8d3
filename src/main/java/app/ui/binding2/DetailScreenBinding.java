/*
 * Holds typed references to the views of one inflated screen layout, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through inflate, which
 * hands the new tree to bind, or passes an existing tree straight to bind. bind looks up each
 * required child by id inside that tree and throws at the first one that is absent. Otherwise it
 * passes the found views, positionally, to the constructor, which assigns the public final fields.
 * The object has no mutable state and mirrors only the tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrozo.autosend.widget.HdkLoadingView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to one view tree;
 * inflating the layout again means building a new binding.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * The root of the bound tree, and the value getRoot returns. bind casts the view it receives
     * to ConstraintLayout, so the layout's root must be of that type or bind throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final ConstraintLayout cardLayout;

    public final ConstraintLayout footerLayout;

    public final TextView priceText;

    public final TextView quantityText;

    public final TextView totalText;

    public final ConstraintLayout bottomLayout;

    public final TextView noteText;

    public final LinearLayout buttonLayout;

    public final ShapeableImageView avatarImage;

    public final ConstraintLayout imageLayout;

    public final ImageView closeIcon;

    /**
     * Typed as the app's HdkLoadingView widget. bind assigns the looked-up view to a variable of
     * this type, so a view with that id but of another class fails with ClassCastException instead
     * of being skipped.
     */
    public final HdkLoadingView loadingView;

    /**
     * bind hands this RecyclerView over exactly as found and sets no adapter or layout manager on
     * it, so the caller must supply both before it can show items.
     */
    public final RecyclerView itemList;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    /**
     * bind attaches no listener to this SwipeRefreshLayout, so any refresh handling has to be
     * added by the caller.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final ImageView badgeIcon;

    public final TextView badgeText;

    /**
     * Declared as a plain View, matching bind's lookup, so no subtype methods are reachable
     * through this field.
     */
    public final View dividerView;

    public final ConstraintLayout infoLayout;

    public final TextView infoTitle;

    public final TextView infoValue;

    public final TextView infoNote;

    public final TextView infoAction;

    public final ConstraintLayout actionLayout;

    public final TextView actionText;

    public final TextView actionSubtext;

    public final View separatorView;

    public final TextView statusText;

    public final TextView statusDetail;

    public final ConstraintLayout statusLayout;

    public final TextView statusLabel;

    public final TextView statusValue;

    public final TextView statusHint;

    public final TextView statusFooter;

    /**
     * After rootView, the parameters follow the exact order of the lookups in bind, and bind
     * passes its locals positionally. Adding, removing or reordering a view therefore means
     * changing this signature and the argument list in bind together.
     */
    public DetailScreenBinding(ConstraintLayout rootView, TextView titleText, ConstraintLayout cardLayout,
            TextView subtitleText, ConstraintLayout footerLayout, TextView footerText,
            ConstraintLayout phoneLayoutPlaceholder, TextView priceText, ConstraintLayout quantityLayout,
            ImageView quantityIcon, ConstraintLayout totalLayout, TextView quantityText, LinearLayout totalRow,
            TextView totalText, ConstraintLayout bottomLayout, TextView bottomText, TextView noteText,
            LinearLayout buttonLayout, ShapeableImageView avatarImage, ConstraintLayout imageLayout,
            TextView imageText, ImageView imageIcon, ImageView closeIcon, LinearLayout loadingLayout,
            HdkLoadingView loadingView, RecyclerView itemList, TextView itemTitle, TextView itemSubtitle,
            TextView labelOne, TextView labelExtra, TextView labelTwo, TextView labelThree,
            SwipeRefreshLayout refreshLayout, ConstraintLayout refreshContainer, ImageView badgeIcon,
            TextView badgeText, View dividerView, TextView refreshText, ConstraintLayout infoLayout,
            TextView infoHeader, TextView infoTitle, TextView infoValue, TextView infoNote,
            TextView infoAction, TextView actionCaption, ConstraintLayout actionLayout, ImageView actionImage,
            TextView actionTitle, TextView actionText, ConstraintLayout actionRow, TextView actionSubtext,
            View separatorView, TextView statusText, TextView statusHeader, TextView statusDetail,
            ConstraintLayout statusLayout, ImageView statusIcon, TextView statusTitle, TextView statusLabel,
            TextView statusValue, TextView statusHint, TextView statusFooter) {
        // Plain assignments with no null or type checks. The guarantee that each field is a real,
        // correctly typed view comes only from going through bind.
        this.rootView = rootView;
        this.titleText = titleText;
        this.cardLayout = cardLayout;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.bottomLayout = bottomLayout;
        this.noteText = noteText;
        this.buttonLayout = buttonLayout;
        this.avatarImage = avatarImage;
        this.imageLayout = imageLayout;
        this.closeIcon = closeIcon;
        this.loadingView = loadingView;
        this.itemList = itemList;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.refreshLayout = refreshLayout;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.dividerView = dividerView;
        this.infoLayout = infoLayout;
        this.infoTitle = infoTitle;
        this.infoValue = infoValue;
        this.infoNote = infoNote;
        this.infoAction = infoAction;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.actionSubtext = actionSubtext;
        this.separatorView = separatorView;
        this.statusText = statusText;
        this.statusDetail = statusDetail;
        this.statusLayout = statusLayout;
        this.statusLabel = statusLabel;
        this.statusValue = statusValue;
        this.statusHint = statusHint;
        this.statusFooter = statusFooter;
    }

    /**
     * Fulfils ViewBinding by returning the stored root, which is the same object that was passed
     * to bind.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent. The tree is created detached, and with a null parent the inflater
     * has no parent to build the root's layout params from.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
     * because it is dereferenced to add the root.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes parent but always false for attaching. This lets the inflater build the root's
        // layout params from parent without adding it, and keeps the returned view the layout root
        // rather than parent; attaching is done by hand below.
        View root = inflater.inflate(2131492915, parent, false);
        // Adding the root to parent before bind does not change the lookups, because bind searches
        // only from root downward.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any view is missing, so inflate either returns a complete binding or
        // propagates a NullPointerException.
        return bind(root);
    }

    /**
     * Builds a binding over a tree that is already inflated. Each lookup uses findViewById on
     * rootView, which searches rootView and its descendants. The lookups run in ascending id
     * order, so when several views are missing, only the first in that order is reported.
     */
    public static DetailScreenBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A labeled block serves as an early exit. Every failed lookup breaks out of it, which
        // skips the return, and control falls through to the throw below with id still holding the
        // value of the lookup that failed.
        missingId: {
            // id is set before each lookup rather than after it, so at the moment of a break it
            // always names the view that was being searched for.
            id = 2131296286;
            // findViewById returns null when no view in the tree has this id. That null check is
            // the only test made, so a view that exists but is hidden still counts as found.
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // Example: if this lookup returns null, id is 2131296344 when the block is left. That
            // value, not the earlier 2131296286, is the one the message below resolves.
            id = 2131296344;
            ConstraintLayout cardLayout = rootView.findViewById(id);
            if (cardLayout == null) {
                break missingId;
            }

            id = 2131296345;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131296401;
            ConstraintLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131296402;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131296430;
            // Each found view lives in a local declared inside the block, so none of them survives
            // a break; only id is carried out to the error path.
            ConstraintLayout phoneLayoutPlaceholder = rootView.findViewById(id);
            if (phoneLayoutPlaceholder == null) {
                break missingId;
            }

            id = 2131296467;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131296468;
            ConstraintLayout quantityLayout = rootView.findViewById(id);
            if (quantityLayout == null) {
                break missingId;
            }

            id = 2131296469;
            ImageView quantityIcon = rootView.findViewById(id);
            if (quantityIcon == null) {
                break missingId;
            }

            id = 2131296470;
            ConstraintLayout totalLayout = rootView.findViewById(id);
            if (totalLayout == null) {
                break missingId;
            }

            id = 2131296471;
            TextView quantityText = rootView.findViewById(id);
            if (quantityText == null) {
                break missingId;
            }

            id = 2131296472;
            LinearLayout totalRow = rootView.findViewById(id);
            if (totalRow == null) {
                break missingId;
            }

            id = 2131296482;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) {
                break missingId;
            }

            id = 2131296483;
            ConstraintLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131296484;
            TextView bottomText = rootView.findViewById(id);
            if (bottomText == null) {
                break missingId;
            }

            id = 2131296500;
            TextView noteText = rootView.findViewById(id);
            if (noteText == null) {
                break missingId;
            }

            id = 2131296519;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = 2131296547;
            ShapeableImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131296549;
            ConstraintLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = 2131296566;
            TextView imageText = rootView.findViewById(id);
            if (imageText == null) {
                break missingId;
            }

            id = 2131296575;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon == null) {
                break missingId;
            }

            id = 2131296589;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = 2131296609;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = 2131296625;
            // The same id is also looked up in the loading item binding. Each lookup is scoped to
            // the tree passed in, so the two layouts do not interfere with each other.
            HdkLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131296628;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131296690;
            TextView itemTitle = rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            id = 2131296691;
            TextView itemSubtitle = rootView.findViewById(id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = 2131296735;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131296737;
            TextView labelExtra = rootView.findViewById(id);
            if (labelExtra == null) {
                break missingId;
            }

            id = 2131296738;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131296755;
            TextView labelThree = rootView.findViewById(id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131296759;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131296776;
            ConstraintLayout refreshContainer = rootView.findViewById(id);
            if (refreshContainer == null) {
                break missingId;
            }

            id = 2131296804;
            ImageView badgeIcon = rootView.findViewById(id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = 2131296846;
            TextView badgeText = rootView.findViewById(id);
            if (badgeText == null) {
                break missingId;
            }

            id = 2131296847;
            // Typed as a plain View, so any view class with this id passes; only its presence is
            // checked.
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131296910;
            // This id is also used for the footer text in the loading item binding and the title
            // text in the settings binding, and each resolves within its own tree.
            TextView refreshText = rootView.findViewById(id);
            if (refreshText == null) {
                break missingId;
            }

            id = 2131296929;
            ConstraintLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131296930;
            TextView infoHeader = rootView.findViewById(id);
            if (infoHeader == null) {
                break missingId;
            }

            id = 2131296937;
            TextView infoTitle = rootView.findViewById(id);
            if (infoTitle == null) {
                break missingId;
            }

            id = 2131296951;
            TextView infoValue = rootView.findViewById(id);
            if (infoValue == null) {
                break missingId;
            }

            id = 2131296958;
            TextView infoNote = rootView.findViewById(id);
            if (infoNote == null) {
                break missingId;
            }

            id = 2131296977;
            TextView infoAction = rootView.findViewById(id);
            if (infoAction == null) {
                break missingId;
            }

            id = 2131296993;
            TextView actionCaption = rootView.findViewById(id);
            if (actionCaption == null) {
                break missingId;
            }

            id = 2131297004;
            ConstraintLayout actionLayout = rootView.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = 2131297005;
            ImageView actionImage = rootView.findViewById(id);
            if (actionImage == null) {
                break missingId;
            }

            id = 2131297006;
            TextView actionTitle = rootView.findViewById(id);
            if (actionTitle == null) {
                break missingId;
            }

            id = 2131297007;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = 2131297012;
            ConstraintLayout actionRow = rootView.findViewById(id);
            if (actionRow == null) {
                break missingId;
            }

            id = 2131297025;
            TextView actionSubtext = rootView.findViewById(id);
            if (actionSubtext == null) {
                break missingId;
            }

            id = 2131297029;
            View separatorView = rootView.findViewById(id);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131297045;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131297046;
            TextView statusHeader = rootView.findViewById(id);
            if (statusHeader == null) {
                break missingId;
            }

            id = 2131297047;
            TextView statusDetail = rootView.findViewById(id);
            if (statusDetail == null) {
                break missingId;
            }

            id = 2131297048;
            ConstraintLayout statusLayout = rootView.findViewById(id);
            if (statusLayout == null) {
                break missingId;
            }

            id = 2131297049;
            ImageView statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = 2131297050;
            TextView statusTitle = rootView.findViewById(id);
            if (statusTitle == null) {
                break missingId;
            }

            id = 2131297051;
            TextView statusLabel = rootView.findViewById(id);
            if (statusLabel == null) {
                break missingId;
            }

            id = 2131297057;
            TextView statusValue = rootView.findViewById(id);
            if (statusValue == null) {
                break missingId;
            }

            id = 2131297058;
            TextView statusHint = rootView.findViewById(id);
            if (statusHint == null) {
                break missingId;
            }

            id = 2131297059;
            TextView statusFooter = rootView.findViewById(id);
            if (statusFooter == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. The root is never looked up by id; the
            // cast to ConstraintLayout is the only check made on it.
            return new DetailScreenBinding((ConstraintLayout) rootView, titleText, cardLayout, subtitleText,
                    footerLayout, footerText, phoneLayoutPlaceholder, priceText, quantityLayout, quantityIcon,
                    totalLayout, quantityText, totalRow, totalText, bottomLayout, bottomText, noteText, buttonLayout,
                    avatarImage, imageLayout, imageText, imageIcon, closeIcon, loadingLayout, loadingView,
                    itemList, itemTitle, itemSubtitle, labelOne, labelExtra, labelTwo, labelThree, refreshLayout,
                    refreshContainer, badgeIcon, badgeText, dividerView, refreshText, infoLayout, infoHeader,
                    infoTitle, infoValue, infoNote, infoAction, actionCaption, actionLayout, actionImage,
                    actionTitle, actionText, actionRow, actionSubtext, separatorView, statusText, statusHeader,
                    statusDetail, statusLayout, statusIcon, statusTitle, statusLabel, statusValue, statusHint,
                    statusFooter);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It needs the id to exist in rootView's resources; otherwise Resources.NotFoundException
        // would surface instead of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers see
        // every missing view as that type. The message ends with the resource name resolved above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
