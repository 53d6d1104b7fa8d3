/*
 * Binds a title row for the delay list: a single text view shows the item's title over a
 * background colour parsed from the item's colour string.
 */
package app.autosend.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.DelayTitle;

import app.ui.binding2.TextViewBinding;

import com.drakeet.multitype.ItemViewBinder;

public final class DelayTitleAdapter extends ItemViewBinder {

    public static final class DelayTitleHolder extends RecyclerView.ViewHolder {
        public final TextViewBinding binding;

        public DelayTitleHolder(TextViewBinding textViewBinding) {
            super(textViewBinding.rootView);
            this.binding = textViewBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        TextViewBinding inflate = TextViewBinding.inflate(layoutInflater, viewGroup, false);
        return new DelayTitleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        DelayTitleHolder delayTitleHolder = (DelayTitleHolder) viewHolder;
        DelayTitle delayTitle = (DelayTitle) obj;
        delayTitleHolder.binding.textView.setText(delayTitle.getTitle());
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and a few colour names;
        // any other string throws IllegalArgumentException and the bind fails.
        delayTitleHolder.binding.textView.setBackgroundColor(Color.parseColor(delayTitle.getColor()));
    }
}
