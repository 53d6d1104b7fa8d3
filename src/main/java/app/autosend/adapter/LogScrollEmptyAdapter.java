/*
 * Shows an empty linear layout as the placeholder row of the scrolling log list; the holder keeps
 * only the root view, and binding ignores the item.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.EmptyLinearBinding;

import com.drakeet.multitype.ItemViewBinder;

public final class LogScrollEmptyAdapter extends ItemViewBinder {

    public static final class LogScrollEmptyHolder extends RecyclerView.ViewHolder {
        /**
         * Only the root view is kept, as nothing in this row changes between binds.
         */
        public LogScrollEmptyHolder(EmptyLinearBinding emptyLinearBinding) {
            super(emptyLinearBinding.rootView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        EmptyLinearBinding inflate = EmptyLinearBinding.inflate(layoutInflater, viewGroup, false);
        return new LogScrollEmptyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The empty placeholder has nothing to bind.
    }
}
