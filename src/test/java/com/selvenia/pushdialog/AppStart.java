/*
 * Takes no assertions; it fails only if a step throws. The fixed qualifiers give every run the
 * same screen size and density. The native graphics mode makes drawing the decor view produce real
 * pixels rather than a blank bitmap.
 */
package com.selvenia.pushdialog;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenia.aeinnamerahnamaei.model.CardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does (README): launches MainActivity, prints the tab titles and the
 * cards of the page shown, and saves a picture of the screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main looper, such as fragment transactions, so the page
        // fragments have views and adapters before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        PagerAdapter tabs = activity.mViewPager.getViewPager().getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getPageTitle(i));
        }
        int page = activity.mViewPager.getViewPager().getCurrentItem();
        // The fragment manager holds fragments for several pages, so the one shown is matched by
        // its "page" argument.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) {
                RecyclerView list = fragment.getView().findViewById(R.id.my_recycler_view);
                for (CardItem card : ((CardAdapter) list.getAdapter()).items) {
                    System.out.println("card: " + card.getTitle());
                }
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view after layout; at xhdpi's scale of 2, the 400dp
        // width is 800 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/main-screen.png");
    }
}
