/*
 * Stand-in for the MaterialViewPager library, which no registry serves: a toolbar, a coloured
 * header holding the tab strip, and the ViewPager. When a page is selected, and on
 * notifyHeaderChanged, it asks the listener for that page's design and paints the header.
 */
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class MaterialViewPager extends FrameLayout {

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    private final Toolbar toolbar;
    private final LinearLayout header;
    private final PagerSlidingTabStrip pagerTitleStrip;
    private final ViewPager viewPager;
    private Listener listener;

    /**
     * Unlike the library, which reads its header layout, logo and height from XML attributes, this
     * stub ignores attrs and always builds the same fixed header and tab strip.
     */
    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        header = new LinearLayout(context);
        header.setPadding(0, padding, 0, 0);
        pagerTitleStrip = new PagerSlidingTabStrip(context);
        pagerTitleStrip.setId(R.id.materialviewpager_pagerTitleStrip);
        pagerTitleStrip.setTextColor(Color.WHITE);
        pagerTitleStrip.setIndicatorColor(Color.WHITE);
        header.addView(pagerTitleStrip, LayoutParams.MATCH_PARENT, 2 * padding);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.materialviewpager_viewpager);
        column.addView(toolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        column.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        column.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paintHeader(position);
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyHeaderChanged() {
        paintHeader(viewPager.getCurrentItem());
    }

    private void paintHeader(int page) {
        HeaderDesign design = listener == null ? null : listener.getHeaderDesign(page);
        if (design != null) {
            // The library fades in header colours and images; this stub only sets the colour, at
            // once.
            header.setBackgroundColor(ContextCompat.getColor(getContext(), design.getColorRes()));
        }
    }
}
