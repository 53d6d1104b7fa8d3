/*
 * Shows a centered popup that lists ConfigGroups with one marked as checked, and reports a choice
 * through okListener. onCreate binds the layout and copies initialId into selectedId. It wires the
 * close and confirm buttons to listener objects that receive the popup itself. It also registers a
 * row binder whose callback updates selectedId and re-marks the list. refreshList rebuilds the
 * shared items list from groups, and the adapter renders that same list instance, so the
 * constructor's fields must exist before onCreate runs.
 */
package com.syrozo.autosend.pop;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.autosend.adapter.ConfigGroupsAdapter;
import app.autosend.core.binding.SettingsGroupBinding;
import app.popup.listeners.SettingsGroupCloseListener;
import app.popup.listeners.SettingsGroupConfirmListener;

import com.syrozo.autosend.R;
import com.syrozo.autosend.bean.ConfigGroups;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.drakeet.multitype.MultiTypeAdapter;

import app.config.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class SettingsGroupPopup extends CenterPopupView {
    public final int initialId;
    /**
     * The current choice: it starts as initialId in onCreate and changes on every row tap, so it
     * can differ from initialId until confirm is pressed.
     */
    public int selectedId;
    public final List<ConfigGroups> groups;
    public final Function1<Integer, Unit> okListener;
    /**
     * Handed to the adapter once in onCreate; refreshList clears and refills this same instance,
     * so the adapter sees each update without being given a new list.
     */
    public final ArrayList<Object> items;
    public final MultiTypeAdapter adapter;
    public SettingsGroupBinding binding;

    @Override
    public void onCreate() {
        this.binding = SettingsGroupBinding.bind(getPopupImplView());
        Intrinsics.checkNotNullExpressionValue(binding, "bind(popupImplView)");
        selectedId = initialId;

        binding.close.setOnClickListener(new SettingsGroupCloseListener(this));

        binding.confirm.setOnClickListener(new SettingsGroupConfirmListener(this));

        adapter.setItems(items);
        adapter.register(ConfigGroups.class, new ConfigGroupsAdapter(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer id) {
                // The row callback stores the tapped id first so the confirm listener can read it,
                // then re-marks the rows.
                selectedId = id;
                refreshList(id);
                return Unit.INSTANCE;
            }
        }));

        final RecyclerView groupList = binding.recyclerView;
        groupList.setLayoutManager(new LinearLayoutManager(groupList.getContext()));
        groupList.setAdapter(adapter);


        refreshList(initialId);
    }

    public SettingsGroupPopup(final Context context, int initialId, final List<ConfigGroups> list, final Function1<? super Integer, Unit> okListener) {
        super(context);
        this.initialId = initialId;
        groups = list;
        this.okListener = (Function1 <Integer, Unit>)okListener;

        this.items = new ArrayList<>();
        this.adapter = new MultiTypeAdapter();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.settings_group;
    }

    @Override
    public int getMaxHeight() {
        return (int)(CommonUtils.getScreenHeight() * 0.5);
    }

    /**
     * Sets each group's check flag by id equality and refills items: with checkedId 3 and group
     * ids 1, 3, 5, only the second row is checked. If no id matches, no row is checked, and
     * duplicate ids would all be checked.
     */
    public final void refreshList(final int checkedId) {
        items.clear();
        for (ConfigGroups group : groups) {
            group.setCheck(group.getId() == checkedId);
            items.add(group);
        }
        // A full refresh is used because any row's check flag may have changed.
        adapter.notifyDataSetChanged();
    }
}
