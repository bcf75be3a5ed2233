/*
 * Queries the device's image collection, newest first and capped at maxSize, and shows the results
 * in a grid whose cells Glide loads. A tap reports the chosen uri to the listener. The fragment is
 * configured only through PicGirlPickerBuilder, which writes the listener, the marked uri and the
 * size straight into its fields before show. onCreateView then reads those fields.
 */
package com.selvevik.girlfriend.fakesocial.girladapter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvevik.girlfriend.fakesocial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the device's images, newest first, with the previously picked one marked. A tap
 * hands the image's uri to the listener and closes the dialog.
 */
public class PicGirlPicker extends DialogFragment {
    public interface OnImagePickedListener {
        void onImagePicked(Uri uri);
    }

    /**
     * Called on every tap without a null check, so the builder must set it before the dialog is
     * shown.
     */
    private OnImagePickedListener listener;
    /**
     * May stay null; no cell is marked then, since uri.equals(null) is false.
     */
    private Uri selectedUri;
    /**
     * Stays 0 unless setMaxSize is called, and with 0 the query loop adds no images, so the grid
     * is empty.
     */
    private int maxSize;

    public void show(FragmentManager manager) {
        // This tag is what findFragmentByTag("PicGirlPicker") later uses to find the dialog.
        show(manager, "PicGirlPicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.dialog_pic_picker, container, false);
        // Queried once per view creation. The click handler indexes this same list, so grid
        // positions and uris line up.
        final List<Uri> images = queryImages();
        // The resource id is 0 because getView inflates item_pic itself rather than using the
        // adapter's default.
        grid.setAdapter(new ArrayAdapter<Uri>(getContext(), 0, images) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                // Recycled cells are reused; only new ones are inflated.
                if (v == null) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_pic, parent, false);
                }
                Uri uri = getItem(position);
                // Set on every bind, so a recycled cell that was marked is cleared when it shows a
                // different uri.
                v.setSelected(uri.equals(selectedUri));
                // The root of item_pic is cast to ImageView, so that layout must be a bare
                // ImageView.
                Glide.with(PicGirlPicker.this).load(uri).into((ImageView) v);
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onImagePicked(images.get(position));
                // Dismissed right after the listener runs, so one tap picks exactly one image.
                dismiss();
            }
        });
        return grid;
    }

    private List<Uri> queryImages() {
        List<Uri> images = new ArrayList<>();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Fetches only _ID, sorted by DATE_ADDED descending: images added at 100, 300 and 200 come
        // back as 300, 200, 100.
        Cursor cursor = getContext().getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list instead of a crash.
        if (cursor == null) {
            return images;
        }
        try {
            // The size is checked before moveToNext, so with maxSize 2 the cursor never advances
            // past its second row.
            while (images.size() < maxSize && cursor.moveToNext()) {
                // Each id is appended to the collection uri; id 7 gives the collection uri
                // followed by "/7".
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        } finally {
            // Closed in finally, so a failing getLong still releases the cursor.
            cursor.close();
        }
        return images;
    }

    public static class PicGirlPickerBuilder {
        /**
         * There is one fragment per builder, and build returns that same instance, so setters
         * called after build still change it.
         */
        private final PicGirlPicker picker = new PicGirlPicker();

        /**
         * The context is taken but not used.
         */
        public PicGirlPickerBuilder(Context context) {
        }

        public PicGirlPickerBuilder setOnImagePickedListener(OnImagePickedListener listener) {
            picker.listener = listener;
            return this;
        }

        public PicGirlPickerBuilder setSelectedUri(Uri uri) {
            picker.selectedUri = uri;
            return this;
        }

        /**
         * At most this many images are listed.
         */
        public PicGirlPickerBuilder setMaxSize(int maxSize) {
            picker.maxSize = maxSize;
            return this;
        }

        public PicGirlPicker build() {
            return picker;
        }
    }
}
