/*
 * Sets the main layout and gives its ViewPager a FragmentListAdapter over three fragments, each
 * built with this activity.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.appactivitys.FuLoverActivity;

import java.util.Arrays;

/**
 * Launcher: the chat, gallery and messenger pages.
 */
public class MainActivity extends FuLoverActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.viewpager);
        // List order is page order, so the pager opens on the FragChat page and FragMsg is last.
        pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new FragChat(this), new FragBg(this), new FragMsg(this))));
    }
}
