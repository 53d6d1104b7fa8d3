/*
 * Binds action log entries into two-text rows of a multi-type list. The first text shows the
 * entry's session and the second shows its time, formatted on two lines. Tapping a row's content
 * layout hands the whole entry to the listener given at construction, through a LogClickListener
 * made fresh at each bind.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.ActionLog;

import app.ui.binding2.TwoTextBinding;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActionLogAdapter extends ItemViewBinder {
    public final Function1<ActionLog, Unit> listener;
    /**
     * The pattern splits date from time with a newline, so the second text always spans two lines;
     * the default locale is read once, when the adapter is built.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss", Locale.getDefault());

    public static final class ActionLogHolder extends RecyclerView.ViewHolder {
        public final TwoTextBinding binding;

        public ActionLogHolder(TwoTextBinding twoTextBinding) {
            super(twoTextBinding.rootView);
            this.binding = twoTextBinding;
        }
    }

    public ActionLogAdapter(Function1<? super ActionLog, Unit> listener) {
        // The cast narrows the wildcard type so LogClickListener can invoke it with an ActionLog;
        // it is unchecked and does nothing at runtime.
        this.listener = (Function1<ActionLog, Unit>) listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        TwoTextBinding inflate = TwoTextBinding.inflate(layoutInflater, viewGroup, false);
        return new ActionLogHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        ActionLogHolder actionLogHolder = (ActionLogHolder) viewHolder;
        final ActionLog actionLog = (ActionLog) obj;
        TwoTextBinding twoTextBinding = actionLogHolder.binding;
        // getTime() is taken as milliseconds since the epoch, as Date requires.
        twoTextBinding.secondText.setText(this.dateFormat.format(new Date(actionLog.getTime())));
        twoTextBinding.firstText.setText(String.valueOf(actionLog.getSession()));
        // A new listener at each bind ties the click to the entry now shown, so a recycled holder
        // never reports the entry it showed before.
        twoTextBinding.contentLayout.setOnClickListener(new LogClickListener(this, actionLog));
    }
}
