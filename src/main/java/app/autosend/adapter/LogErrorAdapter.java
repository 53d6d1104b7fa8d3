/*
 * Binds an error row of three texts: the first shows the error message, the second retries and the
 * third uploads logs. Retry hands the error's SendMomentData to retryClick, while upload calls
 * uploadLogClick with no argument, so that action is the same for every error row.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.LogError;
import com.syrozo.autosend.bean.SendMomentData;

import app.ui.binding2.ThreeTextBinding;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LogErrorAdapter extends ItemViewBinder {
    /**
     * Takes no argument; one instance serves all rows of this adapter.
     */
    public final Function0<Unit> uploadLogClick;
    public final Function1<SendMomentData, Unit> retryClick;

    public static final class LogErrorHolder extends RecyclerView.ViewHolder {
        public final ThreeTextBinding binding;

        public LogErrorHolder(ThreeTextBinding threeTextBinding) {
            super(threeTextBinding.rootView);
            this.binding = threeTextBinding;
        }
    }

    public LogErrorAdapter(Function0<Unit> uploadLogClick, Function1<? super SendMomentData, Unit> retryClick) {
        this.uploadLogClick = uploadLogClick;
        this.retryClick = (Function1<SendMomentData, Unit>) retryClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ThreeTextBinding inflate = ThreeTextBinding.inflate(layoutInflater, viewGroup, false);
        return new LogErrorHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        LogErrorHolder logErrorHolder = (LogErrorHolder) viewHolder;
        final LogError logError = (LogError) obj;
        TextView textView = logErrorHolder.binding.firstText;
        String msg = logError.getMsg();
        // A null message shows as empty text, which also clears any message left over from a
        // recycled row.
        if (msg == null) {
            msg = "";
        }
        textView.setText(msg);
        // Rebuilt at each bind so retry carries the data of the error now shown, not of the row
        // this holder showed before.
        logErrorHolder.binding.secondText.setOnClickListener(new RetryClickListener(this, logError));
        logErrorHolder.binding.thirdText.setOnClickListener(new UploadLogClickListener(this));
    }
}
