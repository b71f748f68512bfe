/*
 * Builds its list after the base onCreate has set the dashboard layout: every name in the class
 * array except the current class. The adapter binds each name to its manifest label. A tap reads
 * the holder's current position and passes an explicit intent to Navigator, which may put an
 * interstitial in front.
 */
package com.mivorio.dev707059.app787405;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that lists the other screens named in activity_000_classes, by their titles, and opens
 * the one that is tapped.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
    protected RecyclerView recyclerView;
    final List<String> screens = new ArrayList<>();

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String name : getActivityClasses()) {
            // Each name is prefixed with the package, because getClass().getName() is fully
            // qualified; with package p, class p.Home drops "Home" from the list.
            if (!getClass().getName().equals(getPackageName() + "." + name)) {
                screens.add(name);
            }
        }
        // The recycler from dashboard_main exists only after setContentLayout, which the base
        // onCreate has already called.
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ScreenAdapter());
    }

    @Override
    public void onItemClick(int itemPosition) {
        // NO_POSITION comes back when the holder is no longer bound to a position, for example
        // during a data change; such taps are dropped.
        if (itemPosition != RecyclerView.NO_POSITION) {
            Navigator.start(this, new Intent().setClassName(this, getPackageName() + "." + screens.get(itemPosition)));
        }
    }

    /** The title that the manifest gives the screen, or its class name. */
    CharSequence screenTitle(String name) {
        try {
            PackageManager pm = getPackageManager();
            // Looks up the activity's label in the manifest on every bind.
            return pm.getActivityInfo(new android.content.ComponentName(this, getPackageName() + "." + name), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {
            };
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than when the holder is made,
                    // because holders are reused for other rows.
                    onItemClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(screenTitle(screens.get(position)));
        }

        @Override
        public int getItemCount() {
            return screens.size();
        }
    }
}
