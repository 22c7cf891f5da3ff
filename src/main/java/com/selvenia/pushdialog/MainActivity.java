/*
 * Builds the app's main screen: an eight-tab material view pager, a navigation drawer on the
 * right, a toolbar with drawer and search buttons, and a search box whose fixed suggestions each
 * open another screen. onCreate binds views, runs setupViews for the drawer and toolbar, then
 * installs the pager adapter and a header listener that animates the toolbar and status bar colors
 * on each page change, and finally fills the search view. The searchView and suggestions fields
 * are set in onCreate and read later by the query listener, onActivityResult and onBackPressed. A
 * "pro-v" int in the "save" preferences decides whether Back leaves at once or first shows a
 * rating dialog.
 */
package com.selvenia.pushdialog;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ronash.pushe.Pushe;

import com.astuetz.PagerSlidingTabStrip;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call; setupViews reads it
     * and must come after.
     */
    @BindView(R.id.materialViewPager)
    MaterialViewPager mViewPager;

    /**
     * Tab count, returned by getCount and used as the modulus in getItem and getPageTitle; the
     * title switch and the header listener have cases only for 0 to 7, so raising it needs new
     * cases in both.
     */
    int pageCount = 8;
    RelativeLayout drawerHeader;
    /**
     * Assigned in setupViews and used by the toolbar icon, the drawer item listener and the home
     * menu item.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Assigned in onCreate after setupViews; onBackPressed calls isSearchOpen on it, so it must be
     * set before Back can be handled.
     */
    MaterialSearchView searchView;
    /**
     * The order of this list is meaningful: the 1-based position of a submitted entry is what
     * openSection maps to a screen.
     */
    List<String> suggestions;

    /**
     * Wires the drawer, its item listener and the toolbar; it reads mViewPager, so onCreate calls
     * it only after ButterKnife.bind.
     */
    private void setupViews() {

        drawerLayout = findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigation(navigationView);
        }
        // Hides the pager's built-in toolbar so the activity's own toolbar, set as the action bar
        // below, is the only one shown.
        mViewPager.getToolbar().setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        // The custom icon in the toolbar toggles the drawer on the right edge: it closes the
        // drawer when open and opens it otherwise.
        toolbar.findViewById(R.id.ivCustomDrawable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            // The menu indicator is set but not displayed, so the drawer is reached through the
            // custom icon above.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    // Opens the screen that belongs to a 1-based position in the suggestion list
    private void openSection(int index) {
        // Quiz is the starting target, so an index that falls in no range below still starts Quiz,
        // without a MAIN extra.
        Intent intent = new Intent(getApplicationContext(), Quiz.class);
        // Ranges match the layout built by buildSuggestions: 1 to 24 and 25 to 32 go to Quiz, 33
        // to 41 to Test, 42 to 48 to Buy, 49 to 55 to Amoozesh, 56 to 63 to Tabloo_Amoozesh.
        if (index <= 24) {
            intent = new Intent(getApplicationContext(), Quiz.class);
            // MAIN carries the whole 1-based list position, not the position inside its group;
            // submitting the first "اصلی" entry, at list index 41, sends MAIN 42 to Buy.
            intent.putExtra("MAIN", index);
        } else if (index <= 32) {
            intent = new Intent(getApplicationContext(), Quiz.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 34) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 39) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 41) {
            intent = new Intent(getApplicationContext(), Test.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 48) {
            intent = new Intent(getApplicationContext(), Buy.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 55) {
            intent = new Intent(getApplicationContext(), Amoozesh.class);
            intent.putExtra("MAIN", index);
        } else if (index <= 63) {
            intent = new Intent(getApplicationContext(), Tabloo_Amoozesh.class);
            intent.putExtra("MAIN", index);
        }

        startActivity(intent);
    }

    /**
     * Setting the layout direction at the end needs API 17, which is what the target annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Items are told apart by comparing their visible title with string
                        // resources rather than by item id, so renaming a resource string changes
                        // which branch runs.
                        if (menuItem.getTitle().equals(getResources().getString(R.string.support))) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://telegram.me/example_support"));
                            // The support link is forced to the messaging app's package only when
                            // that package is present; otherwise a toast is shown and nothing is
                            // started.
                            if (isPackageInstalled(getApplicationContext(), "org.telegram.messenger")) {
                                intent.setPackage("org.telegram.messenger");
                                startActivity(intent);
                            } else {
                                Toast.makeText(MainActivity.this, "تلگرام نصب نیست!", Toast.LENGTH_SHORT).show();
                            }
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.share))) {
                            // Plain-text share passed through a chooser, so the user picks which
                            // app receives the subject and body.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = "shareBody";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                            startActivity(Intent.createChooser(sharingIntent, "اشتراک برنامه"));
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.otherapp))) {
                            // The store is chosen by G.store: 1 and 2 each pick a store, and
                            // any other value only shows a message.
                            if (G.store == 1) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Opens the developer's page in the first store app; if
                                    // startActivity throws, for example because no activity
                                    // matches the forced package, the catch shows a toast instead.
                                    intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=" + G.developerId));
                                    intent.setPackage("com.farsitel.bazaar");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(MainActivity.this, "بازار را نصب نکرده اید", Toast.LENGTH_SHORT).show();
                                }
                            } else if (G.store == 2) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=" + G.appPackageName));
                                    intent.setPackage("ir.mservices.market");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    // The fallback sends the same page without a package, so any
                                    // app that handles the web link, such as a browser, can open
                                    // it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=" + G.appPackageName)));
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "مارکت وجود ندارد", Toast.LENGTH_SHORT).show();
                            }
                        } else if (menuItem.getTitle().equals(getResources().getString(R.string.star))) {
                            // Rating item: the same G.store choice as above, but opening this
                            // app's own details page in the chosen store.
                            if (G.store == 1) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_EDIT);
                                    intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                                    intent.setPackage("com.farsitel.bazaar");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(MainActivity.this, "کافه بازار را نصب نکرده اید", Toast.LENGTH_SHORT).show();
                                }
                            } else if (G.store == 2) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("http://myket.ir/app/" + G.appPackageName));
                                    intent.setPackage("ir.mservices.market");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=" + G.appPackageName)));
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "مارکت وجود ندارد", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Uncheckable so the tapped item does not stay highlighted, then every
                        // drawer is closed and true marks the event as handled.
                        menuItem.setCheckable(false);
                        drawerLayout.closeDrawers();
                        return true;
                    }
                });
        // Right-to-left layout for the drawer's items, matching the drawer opening from the right
        // edge.
        navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the next line means it exists; the result is false only through that catch.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds 63 entries in a fixed order that openSection relies on: 24 "مقدماتی", 7 "تابلوها",
     * one blank, 2 single entries, 5, 2, 7 "اصلی", 7 and 8 more; each subList covers the whole
     * array it is taken from.
     */
    private List<String> buildSuggestions() {
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            suggestions.add("مقدماتی " + (i + 1));
        }
        for (int i = 0; i < 7; i++) {
            suggestions.add("تابلوها " + (i + 1));
        }
        // The blank entry holds position 32; removing it would shift every later entry down by one
        // and change which screen each of them opens.
        suggestions.add((" "));

        suggestions.add(("سه راه و تشریحی"));
        suggestions.add(("چهار راه ها"));

        suggestions.addAll(Arrays.asList("عابرین پیاده", "سوالات ترکیبی", "بخش تصادفات", "هوشیاری", "عددی").subList(0, 5));

        suggestions.addAll(Arrays.asList("فنی و نگهداری", "نگهداری خودرو").subList(0, 2));

        for (int i = 0; i < 7; i++) {
            suggestions.add("اصلی " + (i + 1));
        }
        suggestions.addAll(Arrays.asList("تصادفات", " آلودگی زیست محیطی", "کمک های اولیه", "مقررات راه", "فنی خودرو", "عابرین آسیب پذیر", "هوشیاری").subList(0, 7));

        suggestions.addAll(Arrays.asList("اخطاری", "انتظامی", "اخباری", "مکمل", "محلی", "راهنما", "برچسب", "شکل ها").subList(0, 8));

        return suggestions;
    }

    /**
     * Takes color resource ids, resolves them to ARGB ints, and runs two 800 ms animators whose
     * ArgbEvaluator blends each channel between the two colors; one paints the toolbar and the
     * other the status bar.
     */
    public void animateToolbarColors(int fromColorId, int toColorId) {
        // Obtain the color resources
        Context context = getApplicationContext();
        // Both the toolbar pair and the status bar pair are resolved from the same two resource
        // ids, so the two animators produce identical colors.
        Integer fromColor = ContextCompat.getColor(context, fromColorId);
        Integer toColor = ContextCompat.getColor(context, toColorId);
        Integer fromColorDark = ContextCompat.getColor(context, fromColorId);
        Integer toColorDark = ContextCompat.getColor(context, toColorId);

        // Create and configure the color animator
        ValueAnimator animToolBar = ValueAnimator.ofObject(new ArgbEvaluator(),
                fromColor, toColor);
        ValueAnimator animStatusBar = ValueAnimator.ofObject(new ArgbEvaluator(),
                fromColorDark, toColorDark);

        animToolBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                toolbar.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        animStatusBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Window.setStatusBarColor exists only from API 21, so older devices get only the
                // toolbar animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor((Integer) animator.getAnimatedValue());
                }
            }
        });

        // Both animators start together with the same duration and no delay, so the toolbar and
        // status bar change in step.
        animToolBar.setDuration(800);
        animToolBar.setStartDelay(0);
        animToolBar.start();
        animStatusBar.setDuration(800);
        animStatusBar.setStartDelay(0);
        animStatusBar.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets Calligraphy apply its
        // fonts to every view this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 9999 is the voice search request code
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            // Recognizer results arrive best match first, so only the first one is used; an empty
            // or blank match leaves the query unchanged.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // False puts the spoken text in the box without submitting it, so no section
                    // is opened until the user submits.
                    searchView.setQuery(searchWrd, false);
                }
            }

            // Returning here keeps the handled voice result away from the superclass; every other
            // request still reaches it.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBackPressed() {

        // The first Back only closes an open search box; nothing else happens on that press.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            // Once the user has chosen to rate the app, leave without asking again
            SharedPreferences sharedPref = getSharedPreferences("save", Context.MODE_PRIVATE);
            if (sharedPref.getInt("pro-v", 0) > 0) {
                finish();
                // After finish, System.exit ends the whole process rather than just this activity.
                System.exit(0);
            }

            // A drawer open at the end edge is closed before any exit dialog is offered.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

                // The dialog title is a hand-built TextView so it can use the asset font; the font
                // is loaded again on every press.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/iransencemobile.ttf");

                TextView title = new TextView(getApplicationContext());
                title.setText("خروج");
                title.setTypeface(font);
                title.setPadding(0, 20, 20, 0);
                title.setTextSize(16);
                builder.setCustomTitle(title);
                builder.setMessage("لطفا با نظر خود مارا در ساخت هر چه بهتر اپلیکیشن های رایگان دلگرم کنید");
                // Leaving goes through the superclass's Back handling, which finishes the activity
                // as usual.
                builder.setPositiveButton("باید برم", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        MainActivity.super.onBackPressed();
                    }
                });
                builder.setNegativeButton("نظر میدم", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The flag is written before the store is opened, so from the next Back on
                        // the app exits without this dialog; apply writes it in the background.
                        SharedPreferences sharedPref = getSharedPreferences("save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("pro-v", 1);
                        editor.apply();
                        // The same store choice by G.store as in the drawer's rating item
                        // applies here.
                        if (G.store == 1) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_EDIT);
                                intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                                intent.setPackage("com.farsitel.bazaar");
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "کافه بازار را نصب نکرده اید", Toast.LENGTH_SHORT).show();
                            }
                        } else if (G.store == 2) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("http://myket.ir/app/" + G.appPackageName));
                                intent.setPackage("ir.mservices.market");
                                startActivity(intent);
                            } catch (Exception e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=" + G.appPackageName)));
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "مارکت وجود ندارد", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("");
        // Must run before setupViews, because setupViews reads the injected mViewPager.
        ButterKnife.bind(this);
        // Starts the Pushe push library with this activity, passing false as its second argument.
        Pushe.initialize(this, false);
        G.loadInterstitialAd(this);

        setupViews();

        drawerHeader = findViewById(R.id.drawer_header);

        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Case 6 gives the same argument the default would, since positions never reach
                // pageCount; every page is a RecyclerViewFragment built from its index.
                switch (position % pageCount) {
                    case 6:
                        return RecyclerViewFragment.newInstance(6);
                    default:
                        return RecyclerViewFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                // Positions therefore stay below pageCount, so the "% pageCount" in getItem and
                // getPageTitle never wraps.
                return pageCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // The empty default is only returned for a position outside 0 to 7, which getCount
                // rules out.
                String category = "";
                switch (position % pageCount) {
                    case 0:
                        category = "آموزش";
                        break;
                    case 1:
                        category = "سوالات اصلی";
                        break;
                    case 2:
                        category = "سوالات فنی و نگهداری";
                        break;
                    case 3:
                        category = "آموزش تابلوها";
                        break;
                    case 4:
                        category = "سوالات پرتکرار";
                        break;
                    case 5:
                        category = "حق تقدم";
                        break;
                    case 6:
                        category = "تابلوها";
                        break;
                    case 7:
                        category = "سوالات مقدماتی";
                        break;
                }

                return category;
            }
        });

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            // Remembers the color resource of the last page shown, so the next change animates
            // from it; it starts at colorPrimary to match the first transition.
            int previousColor = R.color.colorPrimary;

            @Override
            public HeaderDesign getHeaderDesign(int page) {
                HeaderDesign design = null;
                switch (page) {
                    case 0:
                        animateToolbarColors(previousColor, R.color.card_amoozesh);
                        previousColor = R.color.card_amoozesh;
                        // Sets the end color at once; the animator then repaints the toolbar frame
                        // by frame from the old color to this same one.
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_amoozesh));
                        // The header uses the same color with an empty image URL, so it shows a
                        // plain color.
                        design = HeaderDesign.fromColorResAndUrl(R.color.card_amoozesh, "");
                        break;
                    case 1:
                        animateToolbarColors(previousColor, R.color.colorPrimary);
                        previousColor = R.color.colorPrimary;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        design = HeaderDesign.fromColorResAndUrl(R.color.colorPrimary, "");
                        break;
                    case 2:
                        animateToolbarColors(previousColor, R.color.card_fani);
                        previousColor = R.color.card_fani;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_fani));
                        design = HeaderDesign.fromColorResAndUrl(R.color.card_fani, "");
                        break;
                    case 3:
                        animateToolbarColors(previousColor, R.color.primary_orange);
                        previousColor = R.color.primary_orange;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_orange));
                        design = HeaderDesign.fromColorResAndUrl(R.color.primary_orange, "");
                        break;
                    case 4:
                        animateToolbarColors(previousColor, R.color.card_tarkibi);
                        previousColor = R.color.card_tarkibi;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_tarkibi));
                        design = HeaderDesign.fromColorResAndUrl(R.color.card_tarkibi, "");

                        break;
                    case 5:
                        animateToolbarColors(previousColor, R.color.card_hagheTaghadom);
                        previousColor = R.color.card_hagheTaghadom;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_hagheTaghadom));
                        design = HeaderDesign.fromColorResAndUrl(R.color.card_hagheTaghadom, "");
                        break;
                    case 6:
                        animateToolbarColors(previousColor, R.color.card_tabloha);
                        previousColor = R.color.card_tabloha;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.card_tabloha));
                        design = HeaderDesign.fromColorResAndUrl(R.color.card_tabloha, "");
                        break;
                    case 7:
                        animateToolbarColors(previousColor, R.color.primary_light_blue);
                        previousColor = R.color.primary_light_blue;
                        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_light_blue));
                        design = HeaderDesign.fromColorResAndUrl(R.color.primary_light_blue, "");
                        break;
                }
                // Null is returned only for a page index outside 0 to 7.
                return design;
            }
        });
        // An offscreen limit equal to the page count, 8, keeps every tab's fragment alive instead
        // of rebuilding it on swipe.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
        // The pager opens on page 7, the last tab, so the first header change uses its light blue.
        mViewPager.getViewPager().setCurrentItem(7);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/iransencemobile.ttf");
        // The tab strip has to be attached to the pager above before its typeface is set here.
        mViewPager.getPagerTitleStrip().setTypeface(font, Typeface.NORMAL);
        final PagerSlidingTabStrip strip = findViewById(R.id.materialviewpager_pagerTitleStrip);

        View logo = findViewById(R.id.weather_icon);
        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header icon asks the pager to request the header design again,
                    // which replays the color change for the current page.
                    mViewPager.notifyHeaderChanged();
                }
            });
        }

        searchView = findViewById(R.id.search_view);
        // Voice search is turned off, so the 9999 branch in onActivityResult only runs if this is
        // switched back on.
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);

        suggestions = new ArrayList<>();

        // Replaces the empty list from the line above; the query listener reads this field, so its
        // order must stay as built.
        suggestions = buildSuggestions();



        searchView.setSuggestions(suggestions.toArray(new String[suggestions.size()]));

        MaterialSearchView.OnQueryTextListener queryTextListener = new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only an exact match of a suggestion text does anything; a query like "مقدماتی 3"
                // gives index 2 and opens section 3, while any other text gives -1 and is ignored.
                int index = suggestions.indexOf(query);

                if (index != -1) {
                    openSection(index + 1);
                }
                // Returning false leaves the search view's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
        ImageView search = toolbar.findViewById(R.id.searchbtn);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search box is opened only when it is not already shown, so repeated taps do
                // nothing extra.
                if (!searchView.isSearchOpen()) {
                    searchView.showSearch();
                }
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String query = (String) parent.getItemAtPosition(position);
                // Passing true submits the chosen suggestion, which runs onQueryTextSubmit and
                // opens its section.
                searchView.setQuery(query, true);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item opens the drawer on the right edge, the same one the toolbar icon
                // toggles.
                drawerLayout.openDrawer(Gravity.RIGHT);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
