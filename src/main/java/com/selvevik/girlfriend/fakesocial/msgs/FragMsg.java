/*
 * Lists installed messenger apps in a grid and launches the one tapped. onCreateView inflates the
 * layout and fills apps with MessengerAppScanner's result. onActivityCreated then builds
 * AppListAdapter over that same list and wires the click handler, so the scan must already have
 * run. Each tap reads the package name at that position and asks the package manager for its
 * launch intent.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevik.girlfriend.fakesocial.R;

import java.util.LinkedList;
import java.util.List;

public class FragMsg extends Fragment{

    RelativeLayout rootLayout;
    /**
     * onCreateView replaces this with the scanner's list, which the adapter then holds by
     * reference.
     */
    private List<AppInfo> apps = new LinkedList<>();
    private GridView appGrid;
    AppListAdapter adapter;
    Context context;

    public FragMsg() {}

    @SuppressLint({"NewApi", "ValidFragment"})
    public FragMsg(Context context) {
        this.context =context;
    }

    private void setupGrid(){
        // Animates the root layout when its children are added or removed.
        rootLayout.setLayoutTransition(new LayoutTransition());
        appGrid = rootLayout.findViewById(R.id.gv_app);
        adapter = new FragMsg.AppListAdapter( apps,context);
        appGrid.setAdapter(adapter);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any exception while resolving or starting the app is swallowed, so a failed
                // launch leaves the screen as it was.
                try {
                    String packName = apps.get(position).getPackageName();
                    if (context != null){
                        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
                        context.startActivity(appIntent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.frag_app, container, false);
        MessengerAppScanner scanner = new MessengerAppScanner();
        // A fragment the system restores through the no-argument constructor has no context yet.
        if (context == null){
            context = getContext();
        }
        apps = scanner.listInstalledMessengers(context);
        return rootLayout;
    }
    /**
     * Shows whatever the given list holds when the grid asks, because it keeps that list's
     * reference.
     */
    public class AppListAdapter extends BaseAdapter {
        private Context context;
        private List<AppInfo> apps;
        public AppListAdapter(List<AppInfo> apps, Context context) {
            this.apps = apps;
            this.context = context;
        }
        @Override
        public int getCount() {
            return apps.size();
        }
        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            AppViewHolder holder = null;
            // A null v means no recycled row is available, so item_appmsg is inflated once and its
            // two child views are cached in a holder tag. Otherwise the holder is reused and only
            // the label and icon are rebound.
            if (v == null) {
                holder = new AppViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_appmsg, null);
                holder.name = v.findViewById(R.id.tv_name);
                holder.icon = v.findViewById(R.id.iv_app);
                v.setTag(holder);
            } else {
                holder = (AppViewHolder) v.getTag();
            }
            holder.name.setText(apps.get(position).getLabel());
            holder.icon.setImageDrawable(apps.get(position).getIcon());
            return v;
        }

        public class AppViewHolder {
            TextView name;
            ImageView icon;
        }
    }
}
