/*
 * Forwards every edit of a delay row's time field to the adapter's textChanged callback, trimmed,
 * together with the holder's current adapter position; the other two TextWatcher hooks are left
 * empty.
 */
package app.autosend.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding2.TimeInputBinding;
import kotlin.text.StringsKt;

public final class DelayTextWatcher implements TextWatcher {
    public final DelayContentAdapter adapter;
    public final TimeInputBinding binding;
    public final DelayContentAdapter.DelayContentHolder holder;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public DelayTextWatcher(TimeInputBinding timeInputBinding, DelayContentAdapter delayContentAdapter, DelayContentAdapter.DelayContentHolder delayContentHolder) {
        this.binding = timeInputBinding;
        this.adapter = delayContentAdapter;
        this.holder = delayContentHolder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the text from the binding rather than from editable and trims both ends with
        // Kotlin's trim, so " 15 " is sent as "15" and an all-blank field as an empty string.
        this.adapter.textChanged.invoke(StringsKt.trim((CharSequence) this.binding.timeInput.getText().toString()).toString(), Integer.valueOf(this.holder.getAdapterPosition()));
    }
}
