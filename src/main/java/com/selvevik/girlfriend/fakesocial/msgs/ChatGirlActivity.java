/*
 * Lets the user swipe through nine full-screen backgrounds, one per name in girlNames, and pick
 * one to chat with. onCreate fills the ViewPager from createPageViews and opens it at the "index"
 * extra. It keeps the dot indicator and the title in step with the selected page. Tapping the
 * title runs connect, which saves the current page through AvatarSource, shows a cancelable
 * progress dialog and starts a timed chain on the handler. Message 1000 comes after one second and
 * 500 half a second later; 500 opens ChatHomeGrilActivity and finishes this screen. canStart is
 * shared by the tap listener, the handler and the cancel listener, so only one chain runs at a
 * time.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevik.girlfriend.fakesocial.R;
import com.selvevik.girlfriend.fakesocial.appactivitys.ChatHomeGrilActivity;
import com.selvevik.girlfriend.fakesocial.appactivitys.FuLoverActivity;
import com.selvevik.girlfriend.fakesocial.realmsbean.AvatarSource;

import java.util.ArrayList;
import java.util.List;

public class ChatGirlActivity extends FuLoverActivity {

    /**
     * First page to show, taken from the "index" extra; it also indexes girlNames, so it must lie
     * in 0 to 8.
     */
    private int index;
    ViewPager viewPager;
    MoreCursor indicator;
    ProgressDialog progressDialog;
    /**
     * Cleared by connect and set again when message 500 runs or the dialog is cancelled, so taps
     * during the dialog are ignored.
     */
    private boolean canStart = true;

    private TextView titleView;
    /**
     * Entry i names page i of createPageViews and indicator dot i, so both lists must stay at
     * nine.
     */
    private String[] girlNames = {"Alex", "Jennifer", "Chloe", "Emma", "Rebecca", "Grace", "Victoria", "Helen","Honey"};
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Runs the connection as two timed steps on the main thread. 1000 reports success and queues
     * 500 after 500 ms. 500 sets canStart again, closes the dialog, opens the chat screen and
     * finishes this activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    progressDialog.setMessage("Connection Succeeded !");
                    progressDialog.setProgress(100);
                    // Drops any other queued 1000 so the success step cannot run twice for one
                    // connect.
                    handler.removeMessages(1000);
                    handler.sendEmptyMessageDelayed(500, 500);
                    break;
                case 500:
                    canStart = true;
                    handler.removeMessages(500);
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // finish takes this picker off the back stack, so Back from the chat screen
                    // does not return here.
                    startActivity(new Intent(ChatGirlActivity.this, ChatHomeGrilActivity.class));
                    finish();
                    break;
            }
        }
    };

    private void showProgress(String message){
        // Indeterminate and cancelable by the user; cancelling drops the pending connect.
        progressDialog = ProgressDialog.show(this, null,message, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Passing null removes both the 1000 and the 500 step, whichever one is queued at
                // that moment.
                handler.removeCallbacksAndMessages(null);
                canStart = true;
            }
        });
        progressDialog.setMax(100);
    }

    /**
     * Builds one ImageView per page: the first gets a plain color background, the rest get bg_img2
     * to bg_img9. Clearing first keeps the list at nine if this runs again. It returns the
     * pageViews field itself, which both the adapter and the indicator count read.
     */
    public ArrayList<View> createPageViews() {
        pageViews.clear();
        ImageView page0 = new ImageView(this);
        ImageView page1 = new ImageView(this);
        ImageView page2 = new ImageView(this);
        ImageView page3 = new ImageView(this);
        ImageView page4 = new ImageView(this);
        ImageView page5 = new ImageView(this);
        ImageView page6 = new ImageView(this);
        ImageView page7 = new ImageView(this);
        ImageView page8 = new ImageView(this);
        page0.setBackgroundResource(R.color.background);
        page1.setBackgroundResource(R.drawable.bg_img2);
        page2.setBackgroundResource(R.drawable.bg_img3);
        page3.setBackgroundResource(R.drawable.bg_img4);
        page4.setBackgroundResource(R.drawable.bg_img5);
        page5.setBackgroundResource(R.drawable.bg_img6);
        page6.setBackgroundResource(R.drawable.bg_img7);
        page7.setBackgroundResource(R.drawable.bg_img8);
        page8.setBackgroundResource(R.drawable.bg_img9);
        pageViews.add(page0);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);
        pageViews.add(page5);
        pageViews.add(page6);
        pageViews.add(page7);
        pageViews.add(page8);
        return pageViews;

    }

    /**
     * Order matters: canStart is cleared first so a second tap is ignored, the page index is saved
     * before the dialog names it, and the 1000 step is queued last. Example: on page 2 it saves 2
     * and shows "Connecting Chloe ...".
     */
    public void connect(){
        canStart = false;
        new AvatarSource(this).saveSelectedGirl(viewPager.getCurrentItem());
        showProgress("Connecting " + girlNames[viewPager.getCurrentItem()]+ " ...");
        handler.sendEmptyMessageDelayed(1000, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walldetial);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

        // Defaults to 0, the first page, when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        titleView = findViewById(R.id.tv_set);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canStart){
                    connect();
                }
            }
        });
        indicator = findViewById(R.id.indview);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(createPageViews()));
        viewPager.setPageTransformer(true, new ZoomPageTransformer());

        // This runs before the listener is attached, so onPageSelected does not fire for the first
        // page; the indicator and title are therefore set by hand at the end of onCreate.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectPage(position);
                titleView.setText("Chat With " + girlNames[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initPaint must run before the indicator draws, because onDraw uses the paint it creates.
        indicator.initPaint();
        indicator.setMaxPageCount(pageViews.size());
        indicator.setNowPage(index);
        titleView.setText("Chat With " + girlNames[index]);
    }

    /**
     * Serves the prebuilt views directly. instantiateItem adds the view for a position and returns
     * that view as its own key, which isViewFromObject checks by identity, and destroyItem removes
     * it again.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<View> pages = null;

        public ImagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * position is the page's offset from the centre, in page widths. The current page and pages to
     * its left stay full size. A page coming in from the right is held in place by a translation
     * that cancels its scroll, and it fades in and grows from 0.75. Example: at 0.5, alpha is 0.5,
     * translationX is half the width to the left, and scale is 0.75 + 0.25 * 0.5 = 0.875.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setScaleX(0.75f);
                view.setScaleY(0.75f);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(-view.getWidth() * position);
                view.setScaleX(0.75f + (1 - 0.75f) * (1 - position));
                view.setScaleY(0.75f + (1 - 0.75f) * (1 - position));
            } else {
                view.setScaleX(0.75f);
                view.setScaleY(0.75f);
            }
        }

    }

}
