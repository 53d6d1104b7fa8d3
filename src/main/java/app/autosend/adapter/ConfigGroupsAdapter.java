/*
 * Binds config groups into icon-and-text rows: the name goes in the text, and the group's check
 * flag picks one of two drawable resources for the icon. A tap on the row passes the group's id,
 * not the group itself, to the listener through a GroupClickListener built at each bind.
 */
package app.autosend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.ConfigGroups;

import app.ui.binding2.ImageTextBinding;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigGroupsAdapter extends ItemViewBinder {
    /**
     * Receives the id of the tapped group, boxed as an Integer.
     */
    public final Function1<Integer, Unit> listener;

    public static final class ConfigGroupsHolder extends RecyclerView.ViewHolder {
        public final ImageTextBinding binding;

        public ConfigGroupsHolder(ImageTextBinding imageTextBinding) {
            super(imageTextBinding.rootView);
            this.binding = imageTextBinding;
        }
    }

    public ConfigGroupsAdapter(Function1<? super Integer, Unit> listener) {
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ImageTextBinding inflate = ImageTextBinding.inflate(layoutInflater, viewGroup, false);
        return new ConfigGroupsHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        ConfigGroupsHolder configGroupsHolder = (ConfigGroupsHolder) viewHolder;
        final ConfigGroups configGroups = (ConfigGroups) obj;
        configGroupsHolder.binding.text.setText(configGroups.getName());
        // Both branches set the icon, so a recycled holder never keeps the icon of its previous
        // group.
        if (configGroups.getCheck()) {
            configGroupsHolder.binding.icon.setImageResource(2131230851);
        } else {
            configGroupsHolder.binding.icon.setImageResource(2131230852);
        }
        // Rebuilt at each bind so the id sent is that of the group now shown.
        configGroupsHolder.binding.contentLayout.setOnClickListener(new GroupClickListener(this, configGroups));
    }
}
