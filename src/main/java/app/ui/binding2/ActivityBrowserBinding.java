/*
 * Holds the browser screen's views after checking that each one is present. inflate builds the
 * layout without attaching it, adds it to the parent only on request, and hands the root to bind.
 * bind looks the six ids up in order and throws on the first one missing. The public constructor
 * skips those checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrozo.autosend.R;
import com.syrozo.autosend.widget.FixWebView;

/**
 * Views of the browser screen (activity_browser): the title bar's back, close, title and reload,
 * the loading progress and the web view. All are required.
 */
public final class ActivityBrowserBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final View back;

    public final View close;

    public final TextView title;

    public final View reload;

    public final ProgressBar progress;

    public final FixWebView webView;

    public ActivityBrowserBinding(LinearLayout rootView, View back, View close, TextView title, View reload,
            ProgressBar progress, FixWebView webView) {
        this.rootView = rootView;
        this.back = back;
        this.close = close;
        this.title = title;
        this.reload = reload;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the inflated root instead of the parent, while the
        // parent still supplies layout params. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its resource.
     */
    public static ActivityBrowserBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the view that was not
        // found. Views after it are not checked.
        missingId: {
            id = R.id.back;
            View back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.close;
            View close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.reload;
            View reload = rootView.findViewById(id);
            if (reload == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.web_view;
            FixWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityBrowserBinding((LinearLayout) rootView, back, close, title, reload, progress, webView);
        }
        // getResourceName gives the form package:id/entry, so the message shows which entry the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
