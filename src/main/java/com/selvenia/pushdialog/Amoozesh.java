/*
 * Shows one lesson set as swipeable pages. The MAIN extra picks the set, and ImagePagerAdapter
 * builds the pages from that folder.
 */
package com.selvenia.pushdialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Lesson pages: the images in assets img/<MAIN>/, one page each.
 */
public class Amoozesh extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amoozesh);
        ViewPager pager = findViewById(R.id.viewPager);
        // Without a MAIN extra, set 49 is shown; the number is passed as is and names the asset
        // folder that the adapter reads.
        pager.setAdapter(new ImagePagerAdapter(this, getIntent().getIntExtra("MAIN", 49)));
    }
}
