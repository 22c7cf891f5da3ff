/*
 * Robolectric tests of MainActivity's pager, cards, search, drawer and back handling, each on a
 * fresh activity from the Before method. The static helpers are shared with
 * LessonsAndPurchaseTest. page finds a page's list through its fragment's "page" argument, and
 * clickCard clicks a card and returns the next intent the application recorded. assertOpens checks
 * the target class and the MAIN extra.
 */
package com.selvenia.pushdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void restoreStore() {
        // G.store is static and outlives each test, so the value 2 or 0 set by the drawer test is
        // reset to the default 1.
        G.store = 1;
    }

    static RecyclerView page(MainActivity activity, int page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("page") == page) {
                return fragment.getView().findViewById(R.id.my_recycler_view);
            }
        }
        // Thrown when no fragment with that page argument exists yet.
        throw new AssertionError("no page " + page);
    }

    static Intent clickCard(MainActivity activity, int page, int position) {
        page(activity, page).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent is read from the application's shadow, which returns null when nothing was
        // started and consumes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<? extends Activity> screen, int main, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing MAIN extra fail against any real set number.
        assertEquals(main, intent.getIntExtra("MAIN", -1));
    }

    private static int color(View view) {
        // Expects a plain ColorDrawable background; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Depth-first search that returns the first match in child order, or null if there is none. It
     * reaches the search view's inner list and text field.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The drawer slides as it is drawn; this runs its frames
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms, about one second, each advancing the looper clock and letting the
        // drawer step its slide, long enough for an open or close to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void drawerItem(int index) {
        // performItemAction runs the item as a tap would, reaching the activity's navigation
        // handler without touching the drawer's views.
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        ((MenuBuilder) navigation.getMenu()).performItemAction(navigation.getMenu().getItem(index), 0);
    }

    @Test
    public void startsOnPageSevenAndPagesTakeTheirColours() {
        // Eight pages, starting on the last, page 7, whose 24 cards are suggestions 1 to 24.
        assertEquals(8, activity.mViewPager.getViewPager().getAdapter().getCount());
        assertEquals(7, activity.mViewPager.getViewPager().getCurrentItem());
        assertEquals(24, page(activity, 7).getAdapter().getItemCount());

        activity.mViewPager.getViewPager().setCurrentItem(5);
        // A second of looper time lets the page change and any work it schedules finish before the
        // colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CardAdapter cards = (CardAdapter) page(activity, 5).getAdapter();
        // Page 5 holds suggestions 33 and 34, the slice given by RecyclerViewFragment's FIRST and
        // LAST.
        assertEquals(Arrays.asList("سه راه و تشریحی", "چهار راه ها"),
                Arrays.asList(cards.items.get(0).getTitle(), cards.items.get(1).getTitle()));
        int red = ContextCompat.getColor(activity, R.color.card_hagheTaghadom);
        // The toolbar and the tab strip both take the colour of the page shown.
        assertEquals(red, color(activity.toolbar));
        assertEquals(red, color((View) activity.mViewPager.getPagerTitleStrip().getParent()));
    }

    @Test
    public void cardOpensItsScreen() {
        // The card at position 2 of page 7 is suggestion 3, so it opens Quiz with MAIN 3. The
        // first card of page 5 is suggestion 33 and opens Test with 33.
        assertOpens(Quiz.class, 3, clickCard(activity, 7, 2));
        assertOpens(com.selvenia.pushdialog.Test.class, 33, clickCard(activity, 5, 0));
    }

    @Test
    public void searchOpensTheSuggestionWithThatExactText() {
        MaterialSearchView search = activity.findViewById(R.id.search_view);
        activity.findViewById(R.id.searchbtn).performClick();
        assertTrue(search.isSearchOpen());
        ListView suggestions = find(search, ListView.class);
        // With an empty query, all 63 suggestions are listed.
        assertEquals(63, suggestions.getAdapter().getCount());

        // Looked up by exact text. With nothing filtered, the list position equals the index in
        // suggestions, and this item opens Quiz with MAIN 27.
        int position = activity.suggestions.indexOf("تابلوها 3");
        suggestions.performItemClick(null, position, position);
        assertOpens(Quiz.class, 27, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.searchbtn).performClick();
        EditText query = find(search, EditText.class);
        query.setText("xyz");
        // A query that matches nothing empties the list, and submitting it starts nothing.
        assertEquals(0, suggestions.getAdapter().getCount());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("مقدماتی 5")));
        // Called directly with request code 9999 and RESULT_OK, standing in for a speech
        // recogniser; the first recognised phrase lands in the search field.
        activity.onActivityResult(9999, Activity.RESULT_OK, voice);
        assertEquals("مقدماتی 5", query.getText().toString());
    }

    @Test
    public void drawerItemsReachSupportShareAndTheStore() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The custom drawable button opens the drawer from the right edge.
        activity.findViewById(R.id.ivCustomDrawable).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));

        // Item 0 needs Telegram, which is absent here, so it shows the not-installed toast and
        // starts nothing.
        drawerItem(0);
        assertEquals("تلگرام نصب نیست!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Item 1 shares through a chooser.
        drawerItem(1);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Item 2 opens Bazaar's collection for G.developerId, which G read from resources at
        // start.
        drawerItem(2);
        Intent otherApps = shadowOf(activity).getNextStartedActivity();
        assertEquals("bazaar://collection?slug=by_author&aid=" + G.developerId, otherApps.getDataString());
        assertEquals("com.farsitel.bazaar", otherApps.getPackage());

        // Item 3 rates through ACTION_EDIT on this package's Bazaar details page.
        drawerItem(3);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, rate.getAction());
        assertEquals("bazaar://details?id=com.selvenia.pushdialog", rate.getDataString());

        // With store 2, rating goes to Myket's package; with store 0, neither store, the
        // other-apps item shows a toast.
        G.store = 2;
        drawerItem(3);
        assertEquals("ir.mservices.market", shadowOf(activity).getNextStartedActivity().getPackage());
        G.store = 0;
        drawerItem(2);
        assertEquals("مارکت وجود ندارد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesSearchThenDrawerThenAsksAndRatingLeavesAtOnce() {
        MaterialSearchView search = activity.findViewById(R.id.search_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With both search and drawer open, back closes the search first and leaves the drawer
        // open; the second back closes the drawer.
        search.showSearch();
        drawer.openDrawer(Gravity.RIGHT);
        settle(drawer);
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // The third back, with nothing left to close, shows the exit dialog without finishing.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        // The negative button rates: it saves pro-v as 1 in the "save" preferences and opens the
        // Bazaar details page.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSharedPreferences("save", Context.MODE_PRIVATE).getInt("pro-v", 0));
        assertEquals("bazaar://details?id=com.selvenia.pushdialog", shadowOf(activity).getNextStartedActivity().getDataString());

        // A new activity sees the saved pro-v, so its back leaves at once. It finishes and calls
        // System.exit, which the security manager below turns into a catchable exception.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecurityManager system = System.getSecurityManager();
        // Every permission is allowed except exit, so only System.exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            again.onBackPressed();
            // Reached only if back returned without calling exit.
            throw new AssertionError("back did not leave");
        } catch (SecurityException leaving) {
            assertTrue(again.isFinishing());
        } finally {
            // Restores the previous manager so exits behave normally for the code that runs after
            // this test.
            System.setSecurityManager(system);
        }
    }

    @Test
    public void exitDialogsLeaveButtonFinishes() {
        // With no search or drawer open, the first back shows the exit dialog; its positive button
        // finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
