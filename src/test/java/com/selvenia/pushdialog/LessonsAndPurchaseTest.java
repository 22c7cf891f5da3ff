/*
 * Robolectric tests for the lesson screens and the purchase lock, reusing MainActivityTest's
 * helpers to find pages, click cards and check started intents. One test checks that lesson cards
 * open their screens and that each screen shows its asset pictures in numeric order. The other
 * drives Buy through a refused and then an accepted billing answer and checks that page 1 unlocks
 * on the next resume. BazaarBilling's test switch is static, so the After method resets it to
 * unpaid for later tests.
 */
package com.selvenia.pushdialog;

import static com.selvenia.pushdialog.MainActivityTest.assertOpens;
import static com.selvenia.pushdialog.MainActivityTest.clickCard;
import static com.selvenia.pushdialog.MainActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import billing.BazaarBilling;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonsAndPurchaseTest {

    @After
    public void unpaid() {
        BazaarBilling.setPaidForTest(false);
    }

    @Test
    public void lessonCardsPageThroughTheirPicturesInNumberOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first card of page 0 opens Amoozesh with set 49, and the first card of page 3 opens
        // Tabloo_Amoozesh with set 56.
        Intent topics = clickCard(main, 0, 0);
        assertOpens(Amoozesh.class, 49, topics);
        Intent signs = clickCard(main, 3, 0);
        assertOpens(Tabloo_Amoozesh.class, 56, signs);

        // Each screen starts from the exact intent the card click produced, so it reads the same
        // MAIN.
        for (Amoozesh lessons : new Amoozesh[]{Robolectric.buildActivity(Amoozesh.class, topics).setup().get(),
                Robolectric.buildActivity(Tabloo_Amoozesh.class, signs).setup().get()}) {
            PagerAdapter pages = ((ViewPager) lessons.findViewById(R.id.viewPager)).getAdapter();
            // Numeric order, not text order: as strings, "10.png" would sort before "2.png". Each
            // set's folder is expected to hold exactly these three files.
            String[] inOrder = {"1.png", "2.png", "10.png"};
            assertEquals(inOrder.length, pages.getCount());
            for (int i = 0; i < inOrder.length; i++) {
                // instantiateItem into a throwaway FrameLayout builds a page's view without a
                // pager layout pass.
                ImageView image = ((android.view.View) pages.instantiateItem(new FrameLayout(lessons), i)).findViewById(R.id.imageView);
                try (InputStream file = lessons.getAssets().open("img/" + lessons.getIntent().getIntExtra("MAIN", 0) + "/" + inOrder[i])) {
                    // Compares the top-left pixel of the asset, decoded directly, with the bitmap
                    // shown, as a quick check that each page holds the right file.
                    assertEquals(BitmapFactory.decodeStream(file).getPixel(0, 0),
                            ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
                }
            }
        }
    }

    @Test
    public void mainSetsStayLockedUntilTheBillingAnswersPaid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // While page 1 is locked, its first card shows this purchase label in place of its
        // suggestion title.
        TextView title = page(main, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView33);
        assertEquals("خرید از بازار", title.getText().toString());
        Intent buying = clickCard(main, 1, 0);
        // A locked card opens Buy, carrying its set number 42, instead of the quiz.
        assertOpens(Buy.class, 42, buying);

        Buy buy = Robolectric.buildActivity(Buy.class, buying).setup().get();
        buy.findViewById(R.id.buyButton).performClick();
        // With billing unpaid by default, the click gives the failure toast, and Buy stays open
        // and starts nothing.
        assertEquals("خرید انجام نشد", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertNull(shadowOf(buy).getNextStartedActivity());
        // Pausing and resuming reruns the fragment's onResume and rebuilds the cards; the second
        // card still opens Buy with 43, so nothing was saved.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(Buy.class, 43, clickCard(main, 1, 1));

        // Now the purchase succeeds, so Buy starts Quiz with the same MAIN 42 and finishes.
        BazaarBilling.setPaidForTest(true);
        buy.findViewById(R.id.buyButton).performClick();
        assertOpens(Quiz.class, 42, shadowOf(buy).getNextStartedActivity());
        assertTrue(buy.isFinishing());
        // After the next resume, the saved flag unlocks page 1, and the second card goes straight
        // to Quiz with 43.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(Quiz.class, 43, clickCard(main, 1, 1));
    }
}
