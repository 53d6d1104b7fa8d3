/*
 * Binds a scrolling log line into a single label, showing the item's text and nothing else; these
 * rows have no click handling.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.LogScroll;

import app.ui.binding2.LabelBinding;

import com.drakeet.multitype.ItemViewBinder;

public final class LogScrollAdapter extends ItemViewBinder {

    public static final class LogScrollHolder extends RecyclerView.ViewHolder {
        public final LabelBinding binding;

        public LogScrollHolder(LabelBinding labelBinding) {
            super(labelBinding.rootView);
            this.binding = labelBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        LabelBinding inflate = LabelBinding.inflate(layoutInflater, viewGroup, false);
        return new LogScrollHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        LogScrollHolder logScrollHolder = (LogScrollHolder) viewHolder;
        LogScroll logScroll = (LogScroll) obj;
        // The text is set on every bind, so a recycled holder always shows the current item's
        // text.
        logScrollHolder.binding.textView.setText(logScroll.getText());
    }
}
