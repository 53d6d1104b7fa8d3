/*
 * Shows a single-text row as the placeholder of an empty log list. The layout carries all of its
 * content, so the holder keeps no binding and the data item is ignored.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.SingleTextBinding;

import com.drakeet.multitype.ItemViewBinder;

public final class LogEmptyAdapter extends ItemViewBinder {

    public static final class LogEmptyHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is used only for its root view.
         */
        public LogEmptyHolder(SingleTextBinding singleTextBinding) {
            super(singleTextBinding.rootView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        SingleTextBinding inflate = SingleTextBinding.inflate(layoutInflater, viewGroup, false);
        return new LogEmptyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The empty placeholder has nothing to bind.
    }
}
