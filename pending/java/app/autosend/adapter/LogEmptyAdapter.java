package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.SingleTextBinding;

import k.a.a.c;

/**
 * Placeholder row with a single fixed text. The bound item is never read, so any object can stand
 * for it.
 */
public final class LogEmptyAdapter extends c {

    public static final class LogEmptyHolder extends RecyclerView.ViewHolder {
        public LogEmptyHolder(SingleTextBinding singleTextBinding) {
            super(singleTextBinding.rootView);
        }
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        SingleTextBinding inflate = SingleTextBinding.inflate(layoutInflater, viewGroup, false);
        return new LogEmptyHolder(inflate);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The empty placeholder has nothing to bind.
    }
}
