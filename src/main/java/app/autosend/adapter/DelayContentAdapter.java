/*
 * Binds delay entries as a label plus an editable time field, and reports edits back through
 * textChanged with the trimmed text and the row's adapter position. Each holder gets its watcher
 * at creation, while binding only refreshes the label, the text, the colour and the focusability.
 * The owner of textChanged maps the position back to its item, so that mapping must match the list
 * the adapter shows.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.DelayContent;

import app.ui.binding2.TimeInputBinding;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelayContentAdapter extends ItemViewBinder {
    /**
     * Called with the trimmed field text and the holder's adapter position, which is
     * RecyclerView.NO_POSITION (-1) if the holder is not bound to a row at that moment.
     */
    public final Function2<String, Integer, Unit> textChanged;

    public static final class DelayContentHolder extends RecyclerView.ViewHolder {
        public final TimeInputBinding binding;

        public DelayContentHolder(TimeInputBinding timeInputBinding) {
            super(timeInputBinding.rootView);
            this.binding = timeInputBinding;
        }
    }

    public DelayContentAdapter(Function2<? super String, ? super Integer, Unit> textChanged) {
        this.textChanged = (Function2<String, Integer, Unit>) textChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        TimeInputBinding inflate = TimeInputBinding.inflate(layoutInflater, viewGroup, false);
        DelayContentHolder holder = new DelayContentHolder(inflate);
        // One watcher a holder, added once: it reads the holder's position when the text changes,
        // not when the row is bound, so it serves every row the holder is bound to.
        inflate.timeInput.addTextChangedListener(new DelayTextWatcher(inflate, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        DelayContentHolder delayContentHolder = (DelayContentHolder) viewHolder;
        DelayContent delayContent = (DelayContent) obj;
        boolean enable = delayContent.getEnable();
        int textColor;
        // One colour is chosen for both label and field: one value for enabled entries, another
        // for disabled ones.
        if (enable) {
            textColor = -13421773;
        } else {
            textColor = -6710887;
        }
        delayContentHolder.binding.label.setText(delayContent.getName());
        delayContentHolder.binding.label.setTextColor(textColor);

        // setText fires the holder's watcher, so each bind also calls textChanged with this item's
        // own time as text; for example, a time of 30 sends "30" with this row's position.
        delayContentHolder.binding.timeInput.setText(String.valueOf(delayContent.getTime()));
        delayContentHolder.binding.timeInput.setTextColor(textColor);
        // A disabled entry's field cannot take focus, so it can't be edited by touch, yet its text
        // still updates on each bind.
        delayContentHolder.binding.timeInput.setFocusable(delayContent.getEnable());
        delayContentHolder.binding.timeInput.setFocusableInTouchMode(delayContent.getEnable());
    }
}
