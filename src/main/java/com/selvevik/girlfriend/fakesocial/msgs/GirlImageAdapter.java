/*
 * Grid adapter that shows each drawable id from the given list as the background of an image_item
 * row, reusing rows through a holder tag.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvevik.girlfriend.fakesocial.R;

import java.util.ArrayList;

public class GirlImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, holding it by reference.
     */
    private ArrayList<Integer> imageIds = new ArrayList<>();

    public GirlImageAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable id, not a view.
        return imageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        GirlImageViewHolder holder = null;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.image_item, null);
            holder = new GirlImageViewHolder();
            holder.image = v.findViewById(R.id.image_list);
            v.setTag(holder);
        } else {
            holder = (GirlImageViewHolder) v.getTag();
        }
        // Set as the background rather than the image, so the drawable is stretched to fill the
        // MsgImageView's measured 2:3 box.
        holder.image.setBackgroundResource(imageIds.get(position));
        return v;
    }
    class GirlImageViewHolder {
        MsgImageView image;
    }
}
