/*
 * Binds version entries into four-text rows. The third text shows the version name, and the fourth
 * is shown only when the entry is not supported locally. The first text copies the entry's url64
 * on tap, and the second reports the entry to the VersionClickListener. Both handlers are rebuilt
 * at each bind, so they always refer to the entry on screen.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.VersionSupportDataBean;

import app.ui.binding2.FourTextBinding;
import app.autosend.request.ViewInsetsHelper;

import com.drakeet.multitype.ItemViewBinder;

public final class VersionSupportAdapter extends ItemViewBinder {
    public final VersionClickListener listener;

    /**
     * Implemented by the owner to react to a version tap; it is called from a click handler, so it
     * runs on the main thread.
     */
    public interface VersionClickListener {
        void onVersionClick(VersionSupportDataBean versionSupportDataBean);
    }

    public static final class VersionSupportHolder extends RecyclerView.ViewHolder {
        public final FourTextBinding binding;

        public VersionSupportHolder(FourTextBinding fourTextBinding) {
            super(fourTextBinding.rootView);
            this.binding = fourTextBinding;
        }
    }

    public VersionSupportAdapter(VersionClickListener versionClickListener) {
        this.listener = versionClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        FourTextBinding inflate = FourTextBinding.inflate(layoutInflater, viewGroup, false);
        return new VersionSupportHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        VersionSupportHolder versionSupportHolder = (VersionSupportHolder) viewHolder;
        final VersionSupportDataBean versionSupportDataBean = (VersionSupportDataBean) obj;
        TextView textView = versionSupportHolder.binding.thirdText;
        String version_name = versionSupportDataBean.getVersion_name();
        // A null name shows as empty text rather than leaving a recycled row's old name in place.
        if (version_name == null) {
            version_name = "";
        }
        textView.setText(version_name);
        // Both branches set the fourth text's visibility, so its state never carries over from a
        // recycled row.
        if (versionSupportDataBean.getLocal_version_support()) {
            ViewInsetsHelper.hideView(versionSupportHolder.binding.fourthText);
        } else {
            ViewInsetsHelper.showView(versionSupportHolder.binding.fourthText);
        }
        // The first text acts as a copy button; CopyUrlClickListener needs no adapter, as it only
        // touches the clipboard and shows toasts.
        versionSupportHolder.binding.firstText.setOnClickListener(new CopyUrlClickListener(versionSupportDataBean));
        versionSupportHolder.binding.secondText.setOnClickListener(new VersionItemClickListener(this, versionSupportDataBean));
    }
}
