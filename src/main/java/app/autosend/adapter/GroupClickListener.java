/*
 * Click handler for a config group row that passes the group's id to the owning adapter's
 * listener; the group is fixed when the handler is made at bind time.
 */
package app.autosend.adapter;

import android.view.View;

import com.syrozo.autosend.bean.ConfigGroups;

public final class GroupClickListener implements View.OnClickListener {
    public final ConfigGroupsAdapter adapter;
    public final ConfigGroups item;

    public GroupClickListener(ConfigGroupsAdapter adapter, ConfigGroups item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.listener.invoke(Integer.valueOf(this.item.getId()));
    }
}
