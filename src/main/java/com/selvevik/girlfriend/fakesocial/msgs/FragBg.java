/*
 * Shows a grid of nine thumbnail images and opens ChatGirlActivity at the one tapped. onCreateView
 * inflates the layout into rootView. onActivityCreated then runs init, which falls back to the
 * host activity for a context, copies the static id table into thumbnails and binds it to the
 * MsgGridView through GirlImageAdapter. The grid position becomes the "index" extra, so thumbnail
 * i must match page i and name i in ChatGirlActivity.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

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

import com.selvevik.girlfriend.fakesocial.R;

import java.util.ArrayList;

public class FragBg extends Fragment {
    private View rootView;
    private Context context;
    private static int[] thumbnailIds = {R.drawable.bg_img_small1, R.drawable.bg_img_small2, R.drawable.bg_img_small3,
            R.drawable.bg_img_small4, R.drawable.bg_img_small5, R.drawable.bg_img_small6, R.drawable.bg_img_small7,R.drawable.bg_img_small8, R.drawable.bg_img_small9};
    private ArrayList<Integer> thumbnails = new ArrayList<>();

    /**
     * No-argument constructor the system uses when it recreates the fragment; context then stays
     * null until init fills it.
     */
    public FragBg() {
    }
    @SuppressLint({"NewApi", "ValidFragment"})
    public FragBg(Context context) {
        this.context =context;
    }


    private void init(){
        if (context == null){
            context = getActivity();
        }
        loadThumbnails();
        setupGrid();
    }

    public void loadThumbnails(){
        // Clearing first stops the list from doubling when init runs again for a new view.
        thumbnails.clear();
        for (int i =0; i<thumbnailIds.length; i++){
            thumbnails.add(thumbnailIds[i]);
        }

    }
    public void setupGrid(){
        // rootView is already set here, because onCreateView runs before onActivityCreated in the
        // fragment lifecycle.
        MsgGridView gridView = rootView.findViewById(R.id.gridview);

        GirlImageAdapter girlImageAdapter = new GirlImageAdapter(context, thumbnails);
        gridView.setAdapter(girlImageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ChatGirlActivity.class);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_papers, container, false);
        return rootView;
    }

    }
