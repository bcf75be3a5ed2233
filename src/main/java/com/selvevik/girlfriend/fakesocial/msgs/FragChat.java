/*
 * Shows a single image that opens ChatHomeGrilActivity when tapped. onCreateView inflates the
 * layout, and onActivityCreated binds the click listener once the view exists. The context given
 * to the constructor is used if there is one; otherwise the fragment's own context is used.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;

public class FragChat extends Fragment{

    RelativeLayout rootLayout;
    Context context;
    public FragChat() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public FragChat(Context context) {
        this.context =context;
    }

    /**
     * Must run after onCreateView, because it looks up the image in rootLayout.
     */
    private void bindGirlImage(){
        if (context == null){
            context = getContext();
        }
        ImageView girlImage = rootLayout.findViewById(R.id.image_girl);
        girlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChatHomeGrilActivity.class));
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindGirlImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.frag_chat, container, false);
        return rootLayout;
    }
}
