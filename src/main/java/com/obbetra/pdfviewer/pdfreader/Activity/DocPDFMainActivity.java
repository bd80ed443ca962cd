/*
 * Runs the PDF reader's main screen, which holds a toolbar, a navigation drawer, a search bar and
 * a four-tab pager, and sends every chosen file to PDFDispalyActivity through openPdfDisplay.
 * onCreate sets up the views, updates the rating launch counters in AppPreferences and shows the
 * drawer promo from the saved update response. It also starts the temp-folder cleanup and wires
 * the list, grid and sort bottom sheets, whose choices are stored in the default SharedPreferences
 * and announced through EventBus. onResume checks the config and consent flags before ads load,
 * re-reads the sort key and recreates the activity when the stored language has changed. Back
 * presses close, in order, the progress overlay, the drawer, the search bar and any page other
 * than the first, and then need a second press within two seconds before the task moves to the
 * back.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obbetra.pdfviewer.pdfreader.R;
import com.obbetra.pdfviewer.pdfreader.View.MaterialSearchView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsManager;
import unnamed.AppPreferences;
import unnamed.ColumnFiveClickListener;
import unnamed.ColumnFourClickListener;
import unnamed.ColumnSixClickListener;
import unnamed.ColumnThreeClickListener;
import unnamed.ColumnTwoClickListener;
import unnamed.ConfigCheckRunnable;
import unnamed.ConsentManager;
import unnamed.DatabaseHelper;
import unnamed.LocaleHelper;
import unnamed.MainPagerAdapter;
import unnamed.OpenAppSettingsListener;
import unnamed.OpenStorageSettingsListener;
import unnamed.PdfActionsAdapter;
import unnamed.PdfFile;
import unnamed.PdfListAdapter;
import unnamed.PdfListFragment;
import unnamed.PdfSearchAdapter;
import unnamed.PdfUtils;
import unnamed.PermissionDialogCancelListener;
import unnamed.PromoClickListener;
import unnamed.PromoInfo;
import unnamed.RecentClearedEvent;
import unnamed.SortAscendingClickListener;
import unnamed.SortByDateClickListener;
import unnamed.SortByNameClickListener;
import unnamed.SortBySizeClickListener;
import unnamed.SortDescendingClickListener;
import unnamed.StorageDialogCancelListener;
import unnamed.ViewModeChangedEvent;

public class DocPDFMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, PdfListAdapter.OnItemClickListener,
        PdfSearchAdapter.OnResultClickListener, PdfActionsAdapter.Listener, MaterialSearchView.OnQueryTextListener {
    public static Uri pendingUri;
    /**
     * Static, so other classes can reach it; each onCreate overwrites it, so it always refers to
     * the pager of the most recently created instance.
     */
    public static ViewPager pager;
    /**
     * Static like pager and assigned in onCreate; onBackPressed and closeDownloadingProgressBar
     * both read it to decide on and reset the overlay.
     */
    public static RelativeLayout progressLayout;
    public final String logTag = DocPDFMainActivity.class.getSimpleName();
    public static int pageIndex = 0;
    /**
     * Static flag shared with other classes: every branch of the tab listener sets it to true, and
     * onPdfClicked sets it to false just before opening a file.
     */
    public static Boolean searchEnabled = true;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;
    public MaterialSearchView searchView;
    public NavigationView navigationView;
    public View promoLayout;
    /**
     * Looked up near the end of onCreate; the grid and list buttons are toggled as a pair so that
     * one of them reflects the current view mode.
     */
    public ImageView closeProgressButton, clearRecentButton, sortButton, listViewButton, gridViewButton;
    public SharedPreferences prefs;
    public String language;
    /**
     * Read once in onCreate from prefs_grid_view_enabled; later mode changes update
     * gridLayoutActive and the preference, not this field.
     */
    public boolean gridViewEnabled;
    /**
     * Set by the first back press on the first page and cleared either by a second press or by the
     * delayed reset 2000 ms later.
     */
    public boolean backPressedOnce = false;
    public Toast exitToast;
    /**
     * Incremented for every PDF opened from this activity, including the one forwarded from the
     * launch intent; onResume sets it back to 0 once it reaches 16.
     */
    public int openCount = 0;
    public boolean gridLayoutActive;
    /**
     * Created while the activity is constructed, so it posts to that thread; onResume queues
     * ConfigCheckRunnable here and onStop drops anything still pending.
     */
    public Handler handler = new Handler();
    /**
     * Mirrors prefs_sort_by and prefs_sort_order; sortBy is re-read on every resume, while
     * sortOrder is only read in onCreate. The sort sheet uses both to mark the current choice.
     */
    public String sortBy, sortOrder;

    // Reads the drawer promo from the saved update response, null when hidden or unreadable
    public final PromoInfo loadPromoInfo() {
        // Every field is read with getString, so a promo missing any one of title, appIcon,
        // storeLink or desc is dropped as a whole rather than shown in part.
        try {
            // Constructed before AppPreferences.prefs is read, as in onCreate; the instance itself
            // is not kept.
            new AppPreferences(this);
            String updateResponse = AppPreferences.prefs.getString("update_res", "");
            JSONObject data = new JSONObject(updateResponse);
            // The saved response is replaced by its nested drawer_promo object, and all later
            // reads come from that object.
            data = data.getJSONObject("drawer_promo");
            if (!data.getBoolean("visible"))
                return null;

            PromoInfo promoInfo = new PromoInfo();
            promoInfo.title = data.getString("title");
            promoInfo.appIcon = data.getString("appIcon");
            promoInfo.storeLink = data.getString("storeLink");
            promoInfo.description = data.getString("desc");

            return promoInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Loads interstitials once the app open count is reached and any interstitial is enabled
    public final void maybeShowInterstitial() {
        // A remote app_open_count of 0 skips interstitials entirely. For example, with a threshold
        // of 3 and a stored open count of 2 nothing loads; at 3 or more, interstitials load if any
        // one of the nine tool flags is true.
        if (AdsManager.remoteConfig.getLong("app_open_count") != 0) {
            AppPreferences.getInstance();
            if (AppPreferences.getAppOpenCount() >= AdsManager.remoteConfig.getLong("app_open_count")) {
                if (AdsManager.remoteConfig.getBoolean("pdfview_back_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("merge_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("split_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("extract_photo_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("save_as_img_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("org_page_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("edit_meta_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("compress_tool_inter_admb") ||
                        AdsManager.remoteConfig.getBoolean("img_to_pdf_tool_inter_admb"))
                    AdsManager.getInstance().loadInterstitials(this);
            }
        }
        // Runs whatever the threshold and flags are, so common ads load on every call.
        AdsManager.getInstance().loadCommonAds(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the tapped item as selected in the drawer.
        handleDrawerItem(item);
        return true;
    }

    // Handles a navigation drawer item
    public final void handleDrawerItem(MenuItem item) {
        // The drawer is closed for every item, including ids the switch does not handle.
        drawerLayout.closeDrawers();

        Context context = getApplicationContext();

        switch (item.getItemId()) {
            case R.id.menuTools:
                // Page 3 is the Tools page, the same page that back navigation falls back from to
                // page 0.
                pager.setCurrentItem(3);
                break;

            case R.id.menuBookMark:
                pager.setCurrentItem(2);
                break;

            case R.id.menuSettings:
                Intent myIntent = new Intent(context, EnvironmentActivity.class);
                startActivity(myIntent);
                break;

            case R.id.menuMoreApp:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                }
                break;

            case R.id.menuPrivacy:
                startActivity(new Intent(context, PolicyActivity.class));
                break;

            case R.id.menuShare:
                // The shared text ends with the installed package id, so the store reference
                // follows whichever build is running.
                String appPackageName = getApplicationContext().getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                                "PDF Reader app can read, share & view all PDF file easily \n\nDownload now: https://play.google.com/store/apps/details?id=" + appPackageName);
                sharingIntent.setType("text/plain");
                Intent chooserIntent = Intent.createChooser(sharingIntent, getApplicationContext().getResources().getString(R.string.chooser_title));
                // The chooser is started from the application context rather than the activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The check is made on the plain-text send intent; when no app can handle it,
                // nothing starts and no message is shown.
                if (sharingIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    context.startActivity(new Intent(chooserIntent));
                }
                break;
        }
    }

    // intent to display pdf
    public final void openPdfDisplay(String path) {
        // Counted before the display activity starts; onResume wraps this counter.
        openCount++;
        Intent intent = new Intent(DocPDFMainActivity.this, PDFDispalyActivity.class);
        // The file path travels under this extra key, so the receiving activity must read the same
        // key.
        intent.putExtra("com.PDFInstrument.pdfreader.PDF_LOCATION", path);
        startActivity(intent);
    }

    /**
     * Switches to a grid of colNum columns: it starts the thumbnail loader on the thread pool,
     * stores the grid flag and column count, tells subscribers through ViewModeChangedEvent, and
     * swaps which toolbar button is visible.
     */
    public final void setGridColumns(int colNum) {
        gridLayoutActive = true;
        new PdfUtils.ThumbnailLoaderTask(DocPDFMainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("prefs_grid_view_enabled", true);
        editor.putInt("prefs_grid_view_num_of_columns", colNum);
        // apply updates the in-memory preferences at once and writes to disk later, so subscribers
        // that read prefs when the event arrives already see the new mode and column count.
        editor.apply();

        // Posted only after the preferences are updated, so a redraw triggered by the event uses
        // the new values.
        EventBus.getDefault().post(new ViewModeChangedEvent());
        gridViewButton.setVisibility(View.VISIBLE);
        listViewButton.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // The shared database helper is closed before the framework tears the activity down.
        DatabaseHelper.getInstance(this).closeHelper();
        super.onDestroy();
    }

    // calls maybeShowInterstitial() if ad consent given
    @Override
    public final void onResume() {
        super.onResume();

        // Constructed only for what its constructor does; the instance is not kept.
        new ConsentManager(this);

        AppPreferences.getInstance();
        // Until configstatus is true, this resume only queues ConfigCheckRunnable and initializes
        // no ads; if the activity stops before the runnable runs, onStop removes it.
        if (!AppPreferences.prefs.getBoolean("configstatus", false)) {
            ConfigCheckRunnable runnable = new ConfigCheckRunnable(this);
            handler.post(runnable);
        } else {
            AdsManager.getInstance();
            AdsManager.initAds();

            AppPreferences.getInstance();
            // Interstitials are considered only when appads is false and consentstatus is true;
            // otherwise ads are initialized but maybeShowInterstitial is skipped.
            if (!AppPreferences.prefs.getBoolean("appads", false)) {
                AppPreferences.getInstance();
                if (AppPreferences.prefs.getBoolean("consentstatus", false))
                    maybeShowInterstitial();
            }
        }
        // Re-read on every resume so the sort sheet marks the stored key; sortOrder is not
        // refreshed here.
        sortBy = prefs.getString("prefs_sort_by", "date modified");

        // language is captured in onCreate, so a changed preference triggers recreate, which runs
        // onCreate again and stores the new value there.
        if (!TextUtils.equals(language, prefs.getString("prefs_language", "en"))) {
            recreate();
        }

        // Wraps the open counter back to zero once 16 files have been opened.
        if (openCount == 16)
            openCount = 0;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A null token removes every pending callback and message on this handler, including a
        // queued config check.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onBackPressed() {
        // Checks run from the innermost overlay outward, and only the first match acts on each
        // press.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            pager.setCurrentItem(3);
            // Passing null is fine here because closeDownloadingProgressBar never reads its view
            // argument.
            closeDownloadingProgressBar(null);
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (searchView.searchLayout.getVisibility() == View.VISIBLE) {
            searchView.closeSearch();
        } else if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 3) {
            pager.setCurrentItem(0);
        } else {
            // A second press inside the window moves the task to the back instead of finishing, so
            // the activity stays alive.
            if (backPressedOnce) {
                exitToast.cancel();
                backPressedOnce = false;
                moveTaskToBack(true);
                return;
            }
            exitToast = Toast.makeText(getApplicationContext(), "Press again to exit", Toast.LENGTH_SHORT);
            exitToast.show();
            this.backPressedOnce = true;
            // A fresh Handler is used rather than the handler field, so onStop's
            // removeCallbacksAndMessages does not cancel this reset.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before the layout is inflated, so any locale it applies is in place when the
        // views are built.
        LocaleHelper.applyLocale(this);

        setContentView(R.layout.activity_doc_pdf_main);

        toolbar = (Toolbar) findViewById(R.id.toolbarBrowsePdf);
        tabLayout = (TabLayout) findViewById(R.id.tabBrowsePdf);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayBrowsePdf);
        pager = (ViewPager) findViewById(R.id.pagerBrowsePdf);
        pager.setBackgroundColor(getResources().getColor(R.color.bg));
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.corLayBrowsePdf);
        AppPreferences appPreferences = new AppPreferences(this);
        // The rating counters run only until rate_button_click is set.
        if (!AppPreferences.prefs.getBoolean("rate_button_click", false)) {
            long firstLaunchTime = AppPreferences.prefs.getLong("date_count_rater", 0L);
            // A stored value of 0 means no first-launch time exists yet, so the current time is
            // saved as the start of the two-day wait.
            if (firstLaunchTime == 0L) {
                firstLaunchTime = System.currentTimeMillis();
                appPreferences.editor = AppPreferences.prefs.edit();
                appPreferences.editor.putLong("date_count_rater", firstLaunchTime);
                appPreferences.editor.apply();
            }
            // Count launches once two days have passed since the first one
            if (System.currentTimeMillis() >= firstLaunchTime + 172800000L
                    && AppPreferences.prefs.getInt("app_rate_threshold", 0) < 3) {
                int rateCount = AppPreferences.prefs.getInt("app_rate_count", 0) + 1;
                appPreferences.editor = AppPreferences.prefs.edit();
                appPreferences.editor.putInt("app_rate_count", rateCount);
                appPreferences.editor.apply();
                // The count is read back after apply, which already updated memory. For example,
                // counted launches 1, 5 and 10 raise the threshold to 1, 2 and 3; after the tenth
                // the threshold is 3, the outer condition fails, and counting stops.
                if (AppPreferences.prefs.getInt("app_rate_count", 0) == 1
                        || AppPreferences.prefs.getInt("app_rate_count", 0) == 5
                        || AppPreferences.prefs.getInt("app_rate_count", 0) == 10) {
                    int rateThreshold = AppPreferences.prefs.getInt("app_rate_threshold", 0) + 1;
                    appPreferences.editor = AppPreferences.prefs.edit();
                    appPreferences.editor.putInt("app_rate_threshold", rateThreshold);
                    appPreferences.editor.apply();
                }
            }
            Log.d("myRaterCount", "Date long : " + AppPreferences.prefs.getLong("date_count_rater", 0L));
            Log.d("myRaterCount", "Threshold : " + AppPreferences.prefs.getInt("app_rate_threshold", 0)
                    + "  Count : " + AppPreferences.prefs.getInt("app_rate_count", 0));
        }

        // Two stores are in use: AppPreferences.prefs holds the rating and ad flags, while this
        // default store holds the sort, view-mode and language settings.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        sortBy = prefs.getString("prefs_sort_by", "date modified");
        sortOrder = prefs.getString("prefs_sort_order", "descending");
        progressLayout = (RelativeLayout) findViewById(R.id.progressMain);
        gridViewEnabled = prefs.getBoolean("prefs_grid_view_enabled", false);
        // The active mode starts out equal to the stored flag and then changes through
        // setGridColumns and the grid button.
        gridLayoutActive = gridViewEnabled;

        language = prefs.getString("prefs_language", "en");

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState runs after the listener is added, so the toggle matches the drawer's current
        // open state.
        actionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hide the drawer indicator and show the menu icon instead
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.menu);

        // With the drawer indicator disabled, this listener opens or closes the drawer itself when
        // the menu icon is tapped.
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        navigationView = (NavigationView) findViewById(R.id.navigationSider);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer icon's own colors.
        navigationView.setItemIconTintList(null);

        searchView = (MaterialSearchView) findViewById(R.id.searchviewbar);
        searchView.setQueryTextListener(this);

        // Thumbnails are loaded up front only when the stored view mode is grid.
        if (gridViewEnabled)
            new PdfUtils.ThumbnailLoaderTask(DocPDFMainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // Each pass requests a new layout for every tab view now in the strip; the same loop
        // repeats after each tab is added.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            tab.requestLayout();
        }
        // Tabs are added in the order All Files, Recent, Favorite, Tools, and selecting a tab
        // moves the pager to that tab's position.
        TabLayout.Tab tabStorage = tabLayout.newTab();
        tabStorage.setText("All Files");
        tabStorage.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_device_tab, null));

        tabLayout.addTab(tabStorage);


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            tab.requestLayout();
        }
        TabLayout.Tab tabRecentfiles = tabLayout.newTab();
        tabRecentfiles.setText("Recent");
        tabRecentfiles.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_recent_tab, null));
        tabLayout.addTab(tabRecentfiles);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            tab.requestLayout();
        }

        TabLayout.Tab tabBookednfiles = tabLayout.newTab();
        tabBookednfiles.setText("Favorite");
        tabBookednfiles.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_favorites_tab, null));
        tabLayout.addTab(tabBookednfiles);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            tab.requestLayout();
        }
        // Runs the first drawer menu item's action once during setup, which also closes the
        // drawer.
        handleDrawerItem(navigationView.getMenu().getItem(0));


        TabLayout.Tab tabToolfiles = tabLayout.newTab();
        tabToolfiles.setText("Tools");
        tabToolfiles.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_tools_tab, null));
        tabLayout.addTab(tabToolfiles);

        // The adapter supplies the page fragments, and the pager indices 0 to 3 are what the tab
        // listener and back handling test.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Pager swipes update the selected tab here, and the tab listener below moves the pager,
        // so the two stay in step in both directions.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Page 0 shows sort, page 1 shows clear-recent, page 2 shows neither, and page 3
                // hides all four actions; pages 0 to 2 also close search and clear
                // PdfListFragment.searchResults.
                pager.setCurrentItem(tab.getPosition());

                if (pager.getCurrentItem() == 0) {
                    clearRecentButton.setVisibility(View.GONE);
                    sortButton.setVisibility(View.VISIBLE);
                    PdfListFragment.searchResults = null;
                    if (gridLayoutActive) {
                        gridViewButton.setVisibility(View.VISIBLE);
                    } else {
                        listViewButton.setVisibility(View.VISIBLE);
                    }
                    searchEnabled = true;
                    searchView.closeSearch();
                } else if (pager.getCurrentItem() == 2) {
                    clearRecentButton.setVisibility(View.GONE);
                    sortButton.setVisibility(View.GONE);
                    PdfListFragment.searchResults = null;
                    if (gridLayoutActive) {
                        gridViewButton.setVisibility(View.VISIBLE);
                    } else {
                        listViewButton.setVisibility(View.VISIBLE);
                    }
                    searchEnabled = true;
                    searchView.closeSearch();
                } else if (pager.getCurrentItem() == 3) {
                    clearRecentButton.setVisibility(View.GONE);
                    gridViewButton.setVisibility(View.GONE);
                    sortButton.setVisibility(View.GONE);
                    listViewButton.setVisibility(View.GONE);
                    searchEnabled = true;

                } else {
                    if (gridLayoutActive) {
                        gridViewButton.setVisibility(View.VISIBLE);
                    } else {
                        listViewButton.setVisibility(View.VISIBLE);
                    }
                    searchEnabled = true;
                    clearRecentButton.setVisibility(View.VISIBLE);
                    sortButton.setVisibility(View.GONE);
                    searchView.closeSearch();
                    PdfListFragment.searchResults = null;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Extras from the launching intent are forwarded: a non-empty pdf_browsable_view opens the
        // display activity right away, carrying pdf_tools along with it, and counts as one open.
        String pdfBrowsableView = getIntent().getStringExtra("pdf_browsable_view");
        String pdfTools = getIntent().getStringExtra("pdf_tools");

        if (!TextUtils.isEmpty(pdfBrowsableView)) {
            openCount++;
            Intent intent = new Intent(DocPDFMainActivity.this, PDFDispalyActivity.class);
            intent.putExtra("pdf_browsable_view", pdfBrowsableView);
            intent.putExtra("pdf_tools", pdfTools);
            startActivity(intent);
        }

        promoLayout = findViewById(R.id.layoutPromo);
        // Hidden by default; it becomes visible only when loadPromoInfo returns a promo.
        promoLayout.setVisibility(View.GONE);

        try {
            final PromoInfo promoInfo = loadPromoInfo();

            if (promoInfo != null) {
                promoLayout.setVisibility(View.VISIBLE);

                ImageView appIcon = (ImageView) findViewById(R.id.imgPromoAppIcon);
                TextView appName = (TextView) findViewById(R.id.textPromoAppName);
                TextView appDesc = (TextView) findViewById(R.id.txtPromoDesc);

                // Both texts are cleared before filling, so a failure partway through leaves them
                // blank instead of stale.
                appName.setText("");
                appDesc.setText("");

                // This check means the icon path is non-null and non-empty below. A whitespace-only
                // path still throws. The outer catch swallows it after the layout is already
                // visible, so the name and description stay blank.
                if (!TextUtils.isEmpty(promoInfo.appIcon)) {
                    Picasso.get().load(promoInfo.appIcon).fit().centerCrop().into(appIcon, null);
                }

                appName.setText(promoInfo.title.trim());
                appDesc.setText(promoInfo.description.trim());

                // Tapping anywhere on the promo layout is handled by PromoClickListener with the
                // loaded promo data.
                promoLayout.setOnClickListener(new PromoClickListener(DocPDFMainActivity.this, promoInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new AppPreferences(this);
            // Only JSONException is caught here; any other exception from handleUpdateConfig
            // propagates out of onCreate.
            PdfUtils.handleUpdateConfig(this, AppPreferences.prefs.getString("update_res", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The temp folder is cleaned in the background on every creation of this activity.
        new ClearTempFolderTask()
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        closeProgressButton = (ImageView) findViewById(R.id.imgCloseProgress);
        clearRecentButton = (ImageView) findViewById(R.id.ic_clear_recent);
        sortButton = (ImageView) findViewById(R.id.ic_act_sort);
        listViewButton = (ImageView) findViewById(R.id.list_view);
        gridViewButton = (ImageView) findViewById(R.id.grid_view);

        // The close button resets the overlay the same way the back button does.
        closeProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDownloadingProgressBar(v);
            }
        });

        listViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each column row is paired with a listener by its id, not by its variable name:
                // the Column_2 row gets ColumnTwoClickListener, Column_5 gets
                // ColumnFiveClickListener, and so on. Every listener receives this activity and
                // the sheet.
                final BottomSheetDialog bottomSheetDialog =
                        new BottomSheetDialog(DocPDFMainActivity.this, R.style.MyBottomSheetDialog);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_list);
                LinearLayout list = bottomSheetDialog.findViewById(R.id.Column_5);
                LinearLayout listTwo = bottomSheetDialog.findViewById(R.id.Column_3);
                LinearLayout listThree = bottomSheetDialog.findViewById(R.id.Column_4);
                LinearLayout listFour = bottomSheetDialog.findViewById(R.id.Column_2);
                LinearLayout listFive = bottomSheetDialog.findViewById(R.id.Column_6);

                listFour.setOnClickListener(new ColumnTwoClickListener(DocPDFMainActivity.this, bottomSheetDialog));

                listTwo.setOnClickListener(new ColumnThreeClickListener(DocPDFMainActivity.this, bottomSheetDialog));

                listThree.setOnClickListener(new ColumnFourClickListener(DocPDFMainActivity.this, bottomSheetDialog));

                list.setOnClickListener(new ColumnFiveClickListener(DocPDFMainActivity.this, bottomSheetDialog));

                listFive.setOnClickListener(new ColumnSixClickListener(DocPDFMainActivity.this, bottomSheetDialog));

                bottomSheetDialog.show();
            }
        });

        // Switches back from grid to list view
        gridViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to list mode starts no thumbnail task and leaves the stored column
                // count unchanged for the next switch to grid.
                gridLayoutActive = false;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("prefs_grid_view_enabled", false);
                editor.apply();

                EventBus.getDefault().post(new ViewModeChangedEvent());
                gridViewButton.setVisibility(View.GONE);
                listViewButton.setVisibility(View.VISIBLE);
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomSheetDialog bottomSheetDialog =
                        new BottomSheetDialog(DocPDFMainActivity.this, R.style.MyBottomSheetDialog);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_grid);

                LinearLayout fileSortName = bottomSheetDialog.findViewById(R.id.action_by_name);
                LinearLayout filesortQTwo = bottomSheetDialog.findViewById(R.id.action_by_date_modified);
                LinearLayout filesortQThree = bottomSheetDialog.findViewById(R.id.action_by_size);
                LinearLayout sortFileAscending = bottomSheetDialog.findViewById(R.id.menuSortPdfByAscending);
                LinearLayout sortFileDescending = bottomSheetDialog.findViewById(R.id.menuSortPdfByDescending);
                ImageView choiceSortName = bottomSheetDialog.findViewById(R.id.ivSelByName);
                ImageView choiceSortQTwo = bottomSheetDialog.findViewById(R.id.ivSelDateModified);
                ImageView choiceSortQThree = bottomSheetDialog.findViewById(R.id.ivSelSize);
                ImageView choiceSortFileAscending = bottomSheetDialog.findViewById(R.id.ivSelAscending);
                ImageView choiceSortFileDescending = bottomSheetDialog.findViewById(R.id.ivSelDescending);

                // Marks the stored sort key and order; a value that matches none of the cases
                // leaves every indicator with its layout default.
                if (sortBy.equals("name"))
                    choiceSortName.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_button_blue));
                else if (sortBy.equals("date modified"))
                    choiceSortQTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_button_blue));
                else if (sortBy.equals("size"))
                    choiceSortQThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_button_blue));

                if (sortOrder.equals("ascending"))
                    choiceSortFileAscending.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_button_blue));
                else if (sortOrder.equals("descending"))
                    choiceSortFileDescending.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_button_blue));

                // The three key listeners share all three key indicators and the two order
                // listeners share both order indicators, so each one can move the mark within its
                // group.
                fileSortName.setOnClickListener(new SortByNameClickListener(DocPDFMainActivity.this, choiceSortName, choiceSortQTwo, choiceSortQThree, bottomSheetDialog));
                filesortQTwo.setOnClickListener(new SortByDateClickListener(DocPDFMainActivity.this, choiceSortName, choiceSortQTwo, choiceSortQThree, bottomSheetDialog));
                filesortQThree.setOnClickListener(new SortBySizeClickListener(DocPDFMainActivity.this, choiceSortName, choiceSortQTwo, choiceSortQThree, bottomSheetDialog));
                sortFileAscending.setOnClickListener(new SortAscendingClickListener(DocPDFMainActivity.this, choiceSortFileAscending, choiceSortFileDescending, bottomSheetDialog));
                sortFileDescending.setOnClickListener(new SortDescendingClickListener(DocPDFMainActivity.this, choiceSortFileAscending, choiceSortFileDescending, bottomSheetDialog));
                bottomSheetDialog.show();
            }
        });

        clearRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(DocPDFMainActivity.this);
                // A null where-clause deletes every row of history_pdfs; the database is then
                // closed and RecentClearedEvent lets subscribers refresh the recent list.
                dbHelper.getDatabase().delete("history_pdfs", null, null);
                dbHelper.closeDatabase();

                EventBus.getDefault().post(new RecentClearedEvent());

                Toast.makeText(DocPDFMainActivity.this, R.string.recent_cleared, Toast.LENGTH_SHORT).show();
            }
        });

        // Sets the starting visibility from the stored flag so that exactly one of the grid and
        // list buttons shows.
        if (gridViewEnabled) {
            gridViewButton.setVisibility(View.VISIBLE);
            listViewButton.setVisibility(View.GONE);
        } else {
            gridViewButton.setVisibility(View.GONE);
            listViewButton.setVisibility(View.VISIBLE);
        }

        // On the first tab only the sort action is shown
        if (pager.getCurrentItem() == 0) {
            clearRecentButton.setVisibility(View.GONE);
            sortButton.setVisibility(View.VISIBLE);
        }

    }

    // to open phones all file view
    public void openBrowsePDFFiles(View view) {
        // On API 29 and below, read and write storage permissions are requested at runtime through
        // Dexter; on newer versions, all-files access is checked with
        // Environment.isExternalStorageManager.
        if (Build.VERSION.SDK_INT <= 29) {
            Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // Both checks can act on one report: full grant opens storage browsing, and
                    // any permanent denial shows the settings dialog. A plain denial that is not
                    // permanent does nothing.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        try {
                            startActivity(new Intent(DocPDFMainActivity.this, PhoneStorageActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DocPDFMainActivity.this);
                        builder.setTitle("Need Permissions");
                        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                        builder.setPositiveButton("GOTO SETTINGS", new OpenAppSettingsListener(DocPDFMainActivity.this));
                        builder.setNegativeButton("Cancel", new PermissionDialogCancelListener());
                        builder.show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // The request continues without showing any rationale screen.
                    permissionToken.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError dexterError) {
                    Toast.makeText(DocPDFMainActivity.this, "Error occurred! ", Toast.LENGTH_SHORT).show();
                }
            }).onSameThread().check();
        } else {
            // Without all-files access, the user is sent to a dialog whose positive button opens
            // the storage settings; PhoneStorageActivity starts only when access is already held.
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new OpenStorageSettingsListener(this));
                builder.setNegativeButton("Cancel", new StorageDialogCancelListener());
                builder.show();
            } else {
                startActivity(new Intent(this, PhoneStorageActivity.class));
            }
        }
    }

    /**
     * Restores the overlay to its starting progress state: result views hidden, percent and cancel
     * shown, the percent set to 0%, and the saved-path text emptied. The view argument is not
     * read.
     */
    public void closeDownloadingProgressBar(View view) {
        progressLayout.setVisibility(View.GONE);
        progressLayout.findViewById(R.id.save_path).setVisibility(View.GONE);
        progressLayout.findViewById(R.id.imgPdfSuccess).setVisibility(View.GONE);
        progressLayout.findViewById(R.id.btnOpenPdfFile).setVisibility(View.GONE);
        progressLayout.findViewById(R.id.imgCloseProgress).setVisibility(View.GONE);
        progressLayout.findViewById(R.id.tvDownloadPercent).setVisibility(View.VISIBLE);
        progressLayout.findViewById(R.id.btnCancelProgress).setVisibility(View.VISIBLE);
        ((TextView) progressLayout.findViewById(R.id.tvDownloadPercent)).setText("0%");

        ((TextView) progressLayout.findViewById(R.id.tvSavedPdfPath)).setText("");
        ((TextView) progressLayout.findViewById(R.id.tvSavedPdfPath)).setText("");
    }

    // Clears the temporary PDF image folder in the background
    public final class ClearTempFolderTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {
            // A fixed folder under the external storage root, deleted only if it exists.
            String path = Environment.getExternalStorageDirectory() + "/Pictures/PDFReader/tmp/";
            File dir = new File(path);
            if (dir.exists()) {
                Log.d(logTag, "Start clearing temp folder");
                PdfUtils.deleteFolder(path);
                // The shared database helper is closed on the background thread once the folder is
                // removed.
                DatabaseHelper.getInstance(DocPDFMainActivity.this).closeHelper();
            }

            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.d(logTag, "Cleared temp folder");
        }
    }

    @Override
    public final void onSearchTextChanged(String query) {
        // Query changes are only logged; filtering is not done here.
        Log.d(logTag, query);
    }

    // Opens the clicked PDF and clears the search flag
    @Override
    public final void onPdfClicked(PdfFile pdfFile) {
        searchEnabled = false;
        openPdfDisplay(pdfFile.path);
    }

    @Override
    public final void onPdfSelected(PdfFile pdfFile) {
        // Unlike onPdfClicked, this path leaves searchEnabled unchanged.
        openPdfDisplay(pdfFile.path);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 1 with RESULT_OK, whose value is -1.
        if ((requestCode == 1) && (resultCode == -1)) {
            Uri uri = data.getData();
            if (uri != null) {
                // The path comes straight from the uri; it is not resolved through a content
                // resolver.
                String path = uri.getPath();
                // Only the part after the first colon is kept, and anything after a second colon
                // is dropped: "/x:a/b.pdf" gives "a/b.pdf", and "p:q:r" gives "q". The result is
                // relative to external storage.
                if (path.contains(":")) {
                    path = new File(Environment.getExternalStorageDirectory(), path.split(":")[1]).getPath();
                }
                // A path without a colon is used as it stands, and either way the absolute form is
                // what gets opened.
                openPdfDisplay(new File(path).getAbsolutePath());
            }
        }
    }
}
