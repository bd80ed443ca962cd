/*
 * Shows one PDF, opened either from a file path extra or from a content URI extra, in the barteksc
 * PDFView, with a top toolbar, a bottom action menu, a tools bottom sheet and interstitial ads.
 * onCreate reads preferences and intent extras, looks up the file behind a content URI, restores
 * the saved page for file opens, picks a fit mode and calls loadPdf; the menu handlers later reuse
 * the pdfUri, pdfPath and resolvedPath fields that these steps leave behind. Night mode and swipe
 * direction live in the default SharedPreferences and are re-read at each toggle, and a swipe
 * toggle reloads the document at the current page. Tapping the page shows or hides the toolbars
 * through runnables posted on hideHandler, and the saved page is written back in onDestroy.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obbetra.pdfviewer.pdfreader.R;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonHighlightAnimation;

import java.io.File;

import unnamed.AddBookmarkClickListener;
import unnamed.AdsManager;
import unnamed.AppPreferences;
import unnamed.ConfigWaitRunnable;
import unnamed.DimSettings;
import unnamed.FileDocumentSource;
import unnamed.JumpToPageClickListener;
import unnamed.PageFitMode;
import unnamed.PdfDatabaseHelper;
import unnamed.PdfErrorListener;
import unnamed.PdfLoadListener;
import unnamed.PdfPageListener;
import unnamed.PdfUtils;
import unnamed.ToolsFragment;
import unnamed.ToolsSheetCallback;
import unnamed.UriDocumentSource;

/**
 * Implements ActionMenuView.OnMenuItemClickListener so the bottom action menu, registered in
 * onCreate, sends its taps to onMenuItemClick, while the top toolbar menu goes through
 * onOptionsItemSelected.
 */
public class PDFDispalyActivity extends AppCompatActivity implements ActionMenuView.OnMenuItemClickListener {

    // --- UI Controls & Views ---
    public PDFView pdfView;
    public View mainScreen;
    /**
     * applyNightMode recolours divider and bottomToolbar together with the top toolbar.
     */
    public View divider, bottomToolbar;
    public Toolbar toolbar;
    public ImageView backgroundImage;
    public ActionMenuView bottomActionMenu;
    /**
     * bottomMenuBar is hidden together with the action bar by hideControls and shown again by
     * showControlsRunnable.
     */
    public LinearLayout bottomMenuBar;
    public LottieAnimationView openProgressView;
    public TextView pageNumberText;

    // --- Bottom Sheet ---
    public View bottomSheetView;
    /**
     * Built from bottomSheetView in onCreate; the tools item expands it, and back presses or taps
     * on the backdrop image hide it.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    // --- Menus ---
    public Menu optionsMenu, bottomMenu;
    public ActionBar actionBar;

    // --- Downloads ---
    public RelativeLayout progressLayout;

    // --- PDF Core Components ---
    public String pdfLocation, pdfPath, pdfToolName, resolvedPath;
    /**
     * Non-null only when the pdf_browsable_view extra was non-empty; when set it wins over
     * pdfLocation in loadPdf, printing, sharing and the tools sheet.
     */
    public Uri pdfUri;
    /**
     * Read by showBottomSheet and onDestroy; when non-null and pdfTitle is non-null, its path is
     * what the tools sheet receives.
     */
    public File pdfFile;
    /**
     * loadPdf stores its title argument here and also passes it as the document password, so the
     * first load from onCreate uses the empty string; onDestroy sets it to null.
     */
    public String pdfTitle = "";
    /**
     * Self reference assigned in onCreate before the content URI query and the dialogs that use
     * it.
     */
    public PDFDispalyActivity activity;
    /**
     * Built in onCreate only when the pdf_tools extra is non-empty, and shown above the tools menu
     * item once the bottom menu exists.
     */
    public Balloon tooltipBalloon;

    // --- State ---
    public boolean nightMode, keepScreenOn, rememberLastPage;
    public boolean swipeHorizontal, autoFullScreen;
    /**
     * startPage keeps the page restored in onCreate; the two colours are read once in onCreate and
     * applied by applyNightMode.
     */
    public int startPage, lightStatusBarColor, nightStatusBarColor;

    // --- Library Handlers ---
    public PdfDatabaseHelper dbHelper;
    public SharedPreferences preferences;
    /**
     * systemUiFlags is a snapshot of the decor view flags taken in onCreate; applyNightMode edits
     * this copy and writes it back, so later changes made elsewhere are not reflected in it.
     */
    public View decorView;
    public int systemUiFlags;

    // --- Listeners ---
    public Handler uiHandler = new Handler();
    /**
     * The three listeners do nothing; both branches of loadPdf pass them to the configurator, so
     * load completion, errors and page changes have no effect here.
     */
    public PdfLoadListener onLoadListener = (pageCount) -> { /* Default empty listener */ };
    public PdfErrorListener onErrorListener = t -> { /* Default empty listener */ };
    public PdfPageListener onPageListener = (page, pageCount) -> { /* Default empty listener */ };

    // --- Constants & Tags ---
    public final String TAG = PDFDispalyActivity.class.getSimpleName();
    /**
     * Chosen once in onCreate; the swipe toggle passes WIDTH or HEIGHT directly and does not
     * update this field.
     */
    public PageFitMode fitMode;

    // --- Runnables ---
    public final Handler hideHandler = new Handler();

    /**
     * Starts false, so the first tap on the page takes the branch that shows the toolbars.
     */
    public boolean controlsVisible;
    /**
     * Posted one millisecond after a showing tap, after that tap has set the layout flags on the
     * PDF view.
     */
    public final Runnable showControlsRunnable = () -> {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.show();
        bottomMenuBar.setVisibility(View.VISIBLE);
    };
    /**
     * Immersive sticky keeps the status and navigation bars hidden; a swipe from the screen edge
     * shows them only for a moment.
     */
    public final Runnable hideSystemUiRunnable = () -> pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    /**
     * Posted ten seconds after onCreate when automatic full screen is on.
     */
    public final Runnable autoHideRunnable = () -> {
        hideControls();
    };

    /**
     * Hides both toolbars at once and marks them hidden, so the next tap on the page shows them
     * again.
     */
    public final void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        bottomMenuBar.setVisibility(View.GONE);
        controlsVisible = false;

        hideHandler.removeCallbacks(showControlsRunnable); // Cancel any pending show tasks
        // The immersive flags are applied on a later pass of the message loop, after the toolbar
        // changes made here.
        hideHandler.postDelayed(hideSystemUiRunnable, 1L);
    }

    /**
     * Puts a fresh ToolsFragment into the sheet container and hands it the document location; when
     * pdfUri is null, pdfPath must already hold a path, which the file branch of loadPdf sets.
     */
    public final void showBottomSheet() {
        Uri uri = pdfUri != null ? pdfUri : Uri.fromFile(new File(pdfPath));
        Log.e(TAG, "fregmentbottumsheet: " + uri.toString());
        ToolsFragment demoFragment = new ToolsFragment();
        // Get FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        // Use transaction to place the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Replaced, so that each tap leaves one tools fragment in the sheet
        fragmentTransaction.replace(R.id.addid, demoFragment);
        // Kept off the back stack: the viewer's back press closes the tools sheet itself, and a
        // fragment left on the stack would take a later back press that should leave
        fragmentTransaction.disallowAddToBackStack();

        // Choice of path: pdfFile's path when pdfFile and pdfTitle are both non-null, otherwise
        // resolvedPath when the provider gave one, otherwise the URI string. For example, a
        // content URI with no _data column and no pdfFile sends the URI string itself.
        Bundle b = new Bundle();

        if (resolvedPath != null) {
            if (pdfTitle != null) {
                if (pdfFile != null) {
                    b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", pdfFile.toString());
                } else {
                    b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", resolvedPath);
                }
            } else {
                b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", resolvedPath);
            }
        } else {
            if (pdfTitle != null) {
                if (pdfFile != null) {
                    b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", pdfFile.toString());
                } else {
                    b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", uri.toString());
                }
            } else {
                b.putString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH", uri.toString());
            }
        }

        DocPDFMainActivity.pageIndex = 2;
        // Arguments are attached before commit so the fragment finds them when it is created.
        demoFragment.setArguments(b);

        // commit schedules the transaction; the fragment is attached on a later pass of the main
        // thread, not inside this call.
        fragmentTransaction.commit();
    }

    /**
     * Loads the AdMob interstitial only when app_open_count is non-zero, the stored open count has
     * reached it, and at least one of the listed per-tool admb flags is true; loadInterstitial
     * runs on every call. For example, count 3 with 5 opens and only merge_tool_inter_admb true
     * loads both, while count 0 loads only the second.
     */
    public final void showInterstitial() {
        if (AdsManager.remoteConfig.getLong("app_open_count") != 0) {
            AppPreferences.getInstance();
            if (AppPreferences.getAppOpenCount().intValue() >= AdsManager.remoteConfig.getLong("app_open_count")
                    && (AdsManager.remoteConfig.getBoolean("pdfview_back_inter_admb") || AdsManager.remoteConfig.getBoolean("merge_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("split_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("extract_photo_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("save_as_img_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("org_page_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("edit_meta_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("compress_tool_inter_admb") || AdsManager.remoteConfig.getBoolean("img_to_pdf_tool_inter_admb"))) {
                AdsManager.getInstance().loadAdmobInterstitial(this);
            }
        }
        AdsManager.getInstance().loadInterstitial(this);
    }

    /**
     * Configures and starts a load from the URI when pdfUri is set, otherwise from pdfLocation;
     * the onCreate load and every swipe toggle go through here. The swipeAbility flag drives four
     * settings, so horizontal mode also spaces pages automatically and flings and snaps one page
     * at a time.
     */
    public final void loadPdf(String title, int pageNumber, boolean swipeAbility, PageFitMode fitMode) {
        Uri uri = pdfUri;
        pdfTitle = title;

        if (uri != null) {
            try {
                // For a content URI the path component need not be a real file path, so the file
                // behind it (resolvedPath) is taken when the provider gave one. If both are null,
                // new File(null) throws NullPointerException and the title falls back to "View
                // PDF". pdfPath is reused later for bookmarks, contents and sharing.
                pdfPath = resolvedPath != null ? resolvedPath : uri.getPath();
                File file = new File(pdfPath);
                actionBar.setTitle(file.getName());
            } catch (Exception e) {
                actionBar.setTitle("View PDF");
                e.printStackTrace();
            }
            // Both configurators get the same settings; only the document source differs.
            PDFView.Configurator configurator = pdfView.new Configurator(new UriDocumentSource(1, uri));
            configurator.password = title;
            configurator.annotationRendering = true;
            configurator.pageFitPolicy = fitMode;
            configurator.spacing = 6;
            // The page is given as pdfView.getCurrentPage reports it, which is also what onDestroy
            // stores, so a saved page reopens at the same place.
            configurator.defaultPage = pageNumber;
            configurator.swipeHorizontal = swipeAbility;
            configurator.autoSpacing = swipeAbility;
            configurator.pageFling = swipeAbility;
            configurator.pageSnap = swipeAbility;
            configurator.onLoadCompleteListener = onLoadListener;
            configurator.onErrorListener = onErrorListener;
            configurator.onPageChangeListener = onPageListener;
            configurator.load();
        } else if (!TextUtils.isEmpty(pdfLocation)) {
            pdfPath = pdfLocation;
            File file = new File(pdfPath);
            actionBar.setTitle(file.getName());
            PDFView.Configurator configurator2 = pdfView.new Configurator(new FileDocumentSource(file));
            configurator2.password = title;
            configurator2.annotationRendering = true;
            configurator2.pageFitPolicy = fitMode;
            configurator2.spacing = 6;
            configurator2.defaultPage = pageNumber;
            configurator2.swipeHorizontal = swipeAbility;
            configurator2.autoSpacing = swipeAbility;
            configurator2.pageFling = swipeAbility;
            configurator2.pageSnap = swipeAbility;
            configurator2.onLoadCompleteListener = onLoadListener;
            configurator2.onErrorListener = onErrorListener;
            configurator2.onPageChangeListener = onPageListener;
            configurator2.load();
            // Records the absolute path in history_pdfs. Only file opens are recorded; URI opens
            // write no history row.
            PdfDatabaseHelper dbHelper = this.dbHelper;
            String path = file.getAbsolutePath();
            SQLiteDatabase openHelper = dbHelper.openDatabase();
            ContentValues dbValues = new ContentValues();
            dbValues.put("path", path);
            // SQLite's replace deletes any row that clashes with the new one on a unique
            // constraint and then inserts, so a conflicting reopen replaces the row instead of
            // failing.
            openHelper.replace("history_pdfs", (String) null, dbValues);
            dbHelper.closeDatabase();
        }

    }

    /**
     * Recolours the toolbars, page background and divider and swaps the icons of both menus; it
     * reads optionsMenu and bottomMenu, so it can only run after onCreateOptionsMenu has assigned
     * them. The mode item shows the opposite mode: in night mode it carries the light mode title
     * and icon.
     */
    public final void applyNightMode(MenuItem nightModeItem, boolean nightMode) {
        @SuppressLint("ResourceType")  // Obtener el valor de resource
                Resources resources = activity.getResources();
        if (nightMode) {
            nightModeItem.setIcon(R.drawable.ic_act_light_mode_night);
            nightModeItem.setTitle(R.string.light_mode);

            toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimaryNight));
            toolbar.setTitleTextColor(resources.getColor(R.color.colorTitleTextNight));
            toolbar.setNavigationIcon(R.drawable.ic_back_wight);

            bottomToolbar.setBackgroundColor(resources.getColor(R.color.colorPrimaryNight));

            pdfView.setBackgroundColor(resources.getColor(R.color.colorPrimaryDarkNight));

            divider.setBackgroundColor(resources.getColor(R.color.colorPrimaryDarkNight));
            optionsMenu.findItem(R.id.itemShare).setIcon(R.drawable.ic_act_share_night);
            optionsMenu.findItem(R.id.itemSharePicture).setIcon(R.drawable.ic_act_share_as_picture_night);
            optionsMenu.findItem(R.id.itemPrint).setIcon(R.drawable.ic_act_print_night);
            bottomMenu.findItem(R.id.itemBookmark).setIcon(R.drawable.ic_marker_wight);
            bottomMenu.findItem(R.id.itemPdfContents).setIcon(R.drawable.ic_act_contents_night);
            bottomMenu.findItem(R.id.itemPageToJump).setIcon(R.drawable.ic_act_jump_to_page_night);
            bottomMenu.findItem(R.id.itemPDFInstrumentSetting).setIcon(R.drawable.ic_act_pdf_tools_night);

            // Both branches clear the light status bar flag, write the stored flags back to the
            // decor view and set the colour read in onCreate; the block runs only on API 23 and
            // up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(systemUiFlags);
                activity.getWindow().setStatusBarColor(nightStatusBarColor);
            }
        } else {
            nightModeItem.setIcon(R.drawable.ic_act_night_mod);
            nightModeItem.setTitle(R.string.night_mode);

            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setTitleTextColor(activity.getResources().getColor(R.color.colorTitleTextLight));
            toolbar.setNavigationIcon(R.drawable.ic_backlight_arrow);

            bottomToolbar.setBackgroundColor(Color.WHITE);

            pdfView.setBackgroundColor(activity.getResources().getColor(R.color.colorPDFViewBg));

            divider.setBackgroundColor(resources.getColor(R.color.colorDividerLight));
            optionsMenu.findItem(R.id.itemShare).setIcon(R.drawable.ic_act_share);
            optionsMenu.findItem(R.id.itemSharePicture).setIcon(R.drawable.ic_act_share_as_images);
            optionsMenu.findItem(R.id.itemPrint).setIcon(R.drawable.ic_act_print);
            bottomMenu.findItem(R.id.itemBookmark).setIcon(R.drawable.icmarker);
            bottomMenu.findItem(R.id.itemPdfContents).setIcon(R.drawable.ic_act_contents);
            bottomMenu.findItem(R.id.itemPageToJump).setIcon(R.drawable.ic_act_jump_to_page);
            bottomMenu.findItem(R.id.itemPDFInstrumentSetting).setIcon(R.drawable.ic_act_pdf_tools);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(systemUiFlags);
                activity.getWindow().setStatusBarColor(lightStatusBarColor);
            }
        }
    }

    /**
     * The icon depends on the direction passed in and on the stored night mode preference, not on
     * the nightMode field. The title is set only in day mode, so in night mode the item keeps
     * whatever title it already had. The night mode toggle calls this after saving its new value,
     * so the icon follows the new theme.
     */
    public final void updateSwipeIcon(MenuItem swipeItem, boolean swipeHorizontal) {
        SharedPreferences prefs = preferences;
        boolean nightModeEnabled = prefs.getBoolean("prefs_night_mode_enabled", false);

        if (swipeHorizontal) {
            if (nightModeEnabled) {
                // Night mode is enabled, so set the corresponding night mode icon
                swipeItem.setIcon(R.drawable.ic_act_swipe_horizontal_night); // Horizontal icon for night mode
            } else {
                // Night mode is disabled, use the vertical icon
                swipeItem.setIcon(R.drawable.ic_act_swipe_vertical); // Vertical swipe icon
                swipeItem.setTitle(R.string.swipe_vertical); // Set title for vertical swipe
            }
        } else {
            if (nightModeEnabled) {
                // Night mode is enabled, so set the corresponding night mode icon
                swipeItem.setIcon(R.drawable.ic_act_swipe_vertical_night); // Vertical icon for night mode
            } else {
                // Night mode is disabled, use the horizontal icon
                swipeItem.setIcon(R.drawable.ic_action_swipe_horizontal); // Horizontal swipe icon
                swipeItem.setTitle(R.string.swipe_horizontal); // Set title for horizontal swipe
            }
        }
    }

    /**
     * Resets the download overlay to its starting look: hidden, with percent "0%", the cancel
     * button visible and the success views hidden. The view argument is not read, which is why
     * callers pass null.
     */
    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    public void closeDownloadingProgressBar(View itemview) {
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

        PdfUtils.onProgressClosed(this);
        // After the reset, any later tap on the overlay finishes the activity; the listener is set
        // again on each call, replacing the previous one.
        progressLayout.setOnClickListener(view -> {
            finish();
        });

    }

    /**
     * Request code 7 matches the contents screen started from the bottom menu.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // The returned number is treated as one-based: PAGE_NUMBER 5 jumps to index 4, and the
            // true argument animates the move.
            int pageNumber = intent.getIntExtra("com.obbetra.pdfviewer.pdfreader.PAGE_NUMBER", pdfView.getCurrentPage());
            pdfView.jumpTo(pageNumber - 1, true);
        }
    }

    /**
     * While the progress overlay or the tools sheet (with its backdrop) is shown, back only closes
     * them. Otherwise the activity finishes and the interstitial rules apply: the AdMob
     * interstitial is shown only when pdfview_back_inter is true, app_open_count is non-zero and
     * reached, and pdfview_back_inter_admb is true. For example, count 3 with 2 opens shows the
     * other interstitial.
     */
    @Override
    public void onBackPressed() {
        boolean closesOnly = progressLayout.getVisibility() == View.VISIBLE || backgroundImage.getVisibility() == View.VISIBLE;
        // super.onBackPressed finishes the activity first, but the cleanup below still runs in the
        // same call.
        if (!closesOnly) super.onBackPressed();

        // When the download overlay was showing, it is reset and the tools sheet content is
        // rebuilt instead of leaving.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            closeDownloadingProgressBar(null);  // Pass null since we don't have a view
            showBottomSheet();
        }
        // The sheet is hidden on every back press, whether or not it was open.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        closeDownloadingProgressBar(null);
        nightMode = preferences.getBoolean("prefs_night_mode_enabled", false);
        // Returning here after the cleanup keeps the ads from showing when back only closed an
        // overlay.
        if (closesOnly) return;

        if (AdsManager.remoteConfig.getBoolean("pdfview_back_inter")) {
            if (AdsManager.remoteConfig.getLong("app_open_count") != 0) {
                AppPreferences.getInstance();
                if (AppPreferences.getAppOpenCount().intValue() >= AdsManager.remoteConfig.getLong("app_open_count")) {
                    if (AdsManager.remoteConfig.getBoolean("pdfview_back_inter_admb")) {
                        AdsManager.getInstance().showAdmobInterstitial(this);
                    } else {
                        AdsManager.getInstance().showInterstitial(this);
                    }
                } else {
                    AdsManager.getInstance().showInterstitial(this);
                }
            } else {
                AdsManager.getInstance().showInterstitial(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_display);

        // Initialize UI Elements (including Bottom Sheet)
        toolbar = findViewById(R.id.toolbar);
        mainScreen = findViewById(R.id.mainscreen);
        bottomToolbar = findViewById(R.id.toolbarBottom);
        openProgressView = findViewById(R.id.progressOpenPdf);

        pageNumberText = findViewById(R.id.tvPdfPageNumbers); // Find the TextView by ID

        pdfView = findViewById(R.id.pdfView);
        bottomActionMenu = findViewById(R.id.bottomMenuAction);

        bottomSheetView = findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a child of a
        // CoordinatorLayout carrying a bottom sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        backgroundImage = findViewById(R.id.bg);
        // The backdrop image covers the page while the tools sheet is open, and tapping it hides
        // the sheet.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        divider = findViewById(R.id.divider);
        bottomMenuBar = findViewById(R.id.layBottomMenuBar);
        // Bottom menu taps now reach onMenuItemClick; the menu items themselves are inflated later
        // in onCreateOptionsMenu.
        bottomActionMenu.setOnMenuItemClickListener(this);
        activity = this;

        // Set up the Toolbar
        setSupportActionBar(toolbar);

        // Initialize ActionBar
        actionBar = getSupportActionBar();
        // loadPdf sets the title through actionBar, so it has to be non-null before the load below.
        actionBar.setDisplayHomeAsUpEnabled(true); // Displays the back button

        // Initialize SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Read User Preferences
        keepScreenOn = preferences.getBoolean("prefs_stay_awake", true);
        // Defaults when unset: stay awake and remember last page are on, automatic full screen is
        // off.
        rememberLastPage = preferences.getBoolean("prefs_remember_last_page", true);
        autoFullScreen = preferences.getBoolean("prefs_auto_full_screen", false);

        // Initialize Other Settings
        swipeHorizontal = preferences.getBoolean("prefs_swipe_horizontal_enabled", false);
        nightMode = preferences.getBoolean("prefs_night_mode_enabled", false);

        decorView = getWindow().getDecorView();
        // Captured once here; applyNightMode later edits and reapplies this copy.
        systemUiFlags = decorView.getSystemUiVisibility();
        lightStatusBarColor = getResources().getColor(R.color.colorPrimaryDark);
        nightStatusBarColor = getResources().getColor(R.color.colorPrimaryDarkNight);

        DimSettings.dimAmount = 0.7f; // Set dim factor

        // Get PDF Location from Intent
        Intent intent = getIntent();
        // pdfLocation is a file path; pdf_browsable_view, when present, is a URI string and takes
        // priority during loading.
        pdfLocation = intent.getStringExtra("com.PDFInstrument.pdfreader.PDF_LOCATION");
        boolean showRemoveAdsOption = intent.getBooleanExtra("com.PDFInstrument.pdfreader.SHOW_REMOVE_ADS", false);
        String pdf_browsable_view = getIntent().getStringExtra("pdf_browsable_view");
        pdfToolName = getIntent().getStringExtra("pdf_tools");

        // Only a non-empty pdf_browsable_view extra sets pdfUri and triggers the _data lookup.
        if (!TextUtils.isEmpty(pdf_browsable_view)) {
            pdfUri = Uri.parse(pdf_browsable_view);
            Log.e(TAG, "onCreate: " + pdfUri);

            // Resolve the file path behind the content URI
            String path = null;
            Cursor cursor = null;
            try {
                // Many providers do not expose a _data column; the query may then return null or
                // an empty cursor, or getColumnIndexOrThrow throws IllegalArgumentException, which
                // is caught, and in each case resolvedPath stays null.
                cursor = activity.getContentResolver().query(pdfUri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                Log.e("FileUtils", "Error getting file path from content URI", e);
            } finally {
                if (cursor != null) {
                    // The cursor is closed in finally, so it is released whether the lookup
                    // succeeds, finds nothing or throws.
                    cursor.close();
                }
            }
            resolvedPath = path;
        }

        // Show Tooltip for PDF Tools Option
        Log.e(TAG, "onCreate: balloon:  " + tooltipBalloon);

        // The tip names the tool from the extra; for example "Merge" gives "Click here to Merge
        // Option".
        if (!TextUtils.isEmpty(pdfToolName)) {
            Balloon.Builder builder = new Balloon.Builder(this);

            String msg = "Click here to " + pdfToolName + " Option";
            builder.setText(msg);

            // The sizes are in dp: the builder turns them into pixels for the screen's density.
            builder.setArrowSize(10);
            builder.setCornerRadius(4.0F);

            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);

            int p = 10;
            builder.setPaddingLeft(p);
            builder.setPaddingTop(p);
            builder.setPaddingRight(p);
            builder.setPaddingBottom(p);
            builder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            builder.setBalloonAnimation(BalloonAnimation.FADE);
            // SHAKE highlight with a delay of 0 starts right away when the balloon appears.
            builder.setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE, (long) 0);
            // Tying the balloon to this activity's lifecycle lets the library dismiss it when the
            // activity is destroyed.
            builder.setLifecycleOwner(this);
            builder.setFocusable(false);
            // Not focusable, so the page stays usable behind it, and a tap on the balloon closes
            // it.
            builder.setDismissWhenClicked(true);
            tooltipBalloon = builder.build();
        }
        // Initialize Database Helper
        dbHelper = PdfDatabaseHelper.getInstance(this);
        // Keep-screen-on is set on the PDF view, so it holds only while that view is attached to a
        // visible window.
        pdfView.setKeepScreenOn(keepScreenOn);

        // Determine Start Page
        int startPage = 0;
        // pdfLocation is null when the file came only as a URI. SQLite rejects a null bind
        // argument with IllegalArgumentException, which the catch below absorbs, so startPage
        // stays 0 for URI opens. The cursor and the database are closed on every path out of
        // this block.
        if (rememberLastPage) {
            PdfDatabaseHelper helper = dbHelper;
            Cursor cursor = null;
            try {
                cursor = helper.openDatabase()
                        .query("last_opened_page", new String[]{"page_number"}, "path = ? ", new String[]{pdfLocation}, null,
                                null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int savedPage = cursor.getInt(cursor.getColumnIndexOrThrow("page_number"));
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                    helper.closeDatabase();
                    // The saved page is used only after the cursor and database are closed.
                    startPage = savedPage;
                } else {
                    if (cursor != null) cursor.close();
                    helper.closeDatabase();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) cursor.close();
                helper.closeDatabase();
            }
        }
        // The field copy is what loadPdf receives and what the rest of the class can read.
        this.startPage = startPage;

        // Determine Fit Policy
        fitMode = (PdfUtils.prefersHeightFit(this) || swipeHorizontal) ? PageFitMode.HEIGHT : PageFitMode.WIDTH;

        // Load PDF
        loadPdf(pdfTitle, this.startPage, swipeHorizontal, fitMode);

        // Set Click Listeners
        pdfView.setOnClickListener(view -> {
            // Show branch: layout flags that keep content under the bars while no longer hiding
            // them, cancelling any pending immersive runnable so it cannot hide the bars again
            // right after.
            if (controlsVisible) {
                hideControls();
            } else {
                pdfView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                controlsVisible = true;
                // Remove any pending hide callbacks to prevent auto-hiding after showing
                hideHandler.removeCallbacks(hideSystemUiRunnable);
                // Show ActionBar and bottomMenuBar after a short delay
                hideHandler.postDelayed(showControlsRunnable, 1);
            }
        });

        // Starts with the white back icon; applyNightMode later sets the icon for the current
        // theme once the menu is created.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_wight));
        // The toolbar arrow finishes at once and applies the same interstitial rules as back, but
        // without the overlay checks that back makes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                if (AdsManager.remoteConfig.getBoolean("pdfview_back_inter")) {
                    if (AdsManager.remoteConfig.getLong("app_open_count") != 0) {
                        AppPreferences.getInstance();
                        if (AppPreferences.getAppOpenCount().intValue() >= AdsManager.remoteConfig.getLong("app_open_count")) {
                            if (AdsManager.remoteConfig.getBoolean("pdfview_back_inter_admb")) {
                                AdsManager.getInstance().showAdmobInterstitial(activity);
                            } else {
                                AdsManager.getInstance().showInterstitial(activity);
                            }
                        } else {
                            AdsManager.getInstance().showInterstitial(activity);
                        }
                    } else {
                        AdsManager.getInstance().showInterstitial(activity);
                    }
                }

                Log.e("AdsUtil", "Showingggg");
            }
        });

        //Progress bar Closing Edits
        progressLayout = findViewById(R.id.progressMain);
        ImageView imgCloseProgress = findViewById(R.id.imgCloseProgress);
        imgCloseProgress.setOnClickListener(view -> {
            closeDownloadingProgressBar(view);
        });


        // Auto-hide handling
        if (autoFullScreen) {
            // Removing first leaves at most one auto-hide pending, and it fires 10000 ms, ten
            // seconds, later.
            hideHandler.removeCallbacks(autoHideRunnable);
            hideHandler.postDelayed(autoHideRunnable, 10000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the top menu (activity_pdf_display)
        getMenuInflater().inflate(R.menu.activity_pdf_display, menu);
        // Both menus are kept in fields because applyNightMode sets icons on items in each of
        // them.
        optionsMenu = menu;

        // Inflate the bottom menu (activity_pdf_dispaly_bottom)
        bottomMenu = bottomActionMenu.getMenu();
        // The bottom items go into the ActionMenuView's own menu, so their taps go to
        // onMenuItemClick rather than onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_pdf_dispaly_bottom, bottomMenu);

        // Find and set the icons for bookmark view and night mode in the bottom menu
        MenuItem bookmarkViewItem = bottomMenu.findItem(R.id.itemBookmarkView);
        MenuItem nightModeItem = bottomMenu.findItem(R.id.itemThemeNightMode);
        updateSwipeIcon(bookmarkViewItem, swipeHorizontal); // Update swipe icon
        applyNightMode(nightModeItem, nightMode); // Apply night mode toggle
        // The PDF view's own night mode changes how pages are drawn, separately from the toolbar
        // colours.
        pdfView.setNightMode(nightMode);

        if (!TextUtils.isEmpty(pdfToolName)) {
            Balloon balloon1 = tooltipBalloon;
            if (balloon1 != null) {
                View view = bottomActionMenu.findViewById(R.id.itemPDFInstrumentSetting);

                // onCreateOptionsMenu can run again when the menu is rebuilt, and this check
                // avoids showing the tip twice.
                if (!balloon1.isShowing()) {
                    balloon1.showAlignTop(view, 0, 0);
                }
            }
        }

        // Returning true makes the top menu display.
        return true;
    }

    @Override
    public void onDestroy() {
        // Resets prefs_saved_state to 0 each time the viewer is destroyed.
        preferences.edit().putInt("prefs_saved_state", 0).apply();

        // Store current page to DB.
        if (rememberLastPage && !TextUtils.isEmpty(pdfLocation)) {
            PdfDatabaseHelper dbHelper = this.dbHelper;
            String path = pdfPath;
            // Read before super.onDestroy, while the PDF view still holds its current page.
            int currentPage = pdfView.getCurrentPage();

            try {
                SQLiteDatabase db = dbHelper.openDatabase();

                ContentValues values = new ContentValues();
                values.put("path", path);
                values.put("page_number", currentPage);

                // Usamos 'replace' para actualizar si existe o insertar si no
                db.replace("last_opened_page", null, values);

                dbHelper.closeDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set pdfTitle to null
        pdfTitle = null;

        if (pdfFile != null) {
            // The file entry is updated only when pdfFile was set.
            PdfDatabaseHelper.getInstance(activity).updateFileEntry(pdfFile.getAbsolutePath());
        }

        super.onDestroy(); // Call to super last
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // The sheet is sized to its content and expanded; skipCollapsed makes a downward drag hide
        // it rather than stop at the collapsed height.
        if (id == R.id.itemPDFInstrumentSetting) {
            // Show the background image
            backgroundImage.setVisibility(View.VISIBLE);

            // Adjust BottomSheet height
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheetView.setLayoutParams(layoutParams);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            BottomSheetBehavior behavior = bottomSheetBehavior;
            behavior.setSkipCollapsed(true);
            behavior.setFitToContents(true);
            bottomSheetBehavior.setHideable(true);

            // Replace all sheet callbacks with the tools callback
            BottomSheetBehavior callbackBehavior = bottomSheetBehavior;
            ToolsSheetCallback sheetCallback = new ToolsSheetCallback(this);
            // setBottomSheetCallback replaces any callback set earlier, so repeated taps leave
            // only one tools callback.
            callbackBehavior.setBottomSheetCallback(sheetCallback);

            // The fragment is swapped in before the final expand, so the sheet opens with the
            // tools content in place.
            showBottomSheet();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return false;
        } else if (id == R.id.itemPageToJump) {
            // Dialog padding is given in dp and turned into pixels: at density 2.0 the input gets
            // 48, 16, 48 and 10 pixels.
            float density = activity.getResources().getDisplayMetrics().density;
            EditText input = new EditText(activity);
            input.setHint(R.string.enter_page_number);
            input.setInputType(android.text.InputType.TYPE_CLASS_PHONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.jump_to_page);
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);

            AlertDialog dialog = builder.create();
            dialog.setView(input, (int) (24 * density), (int) (8 * density), (int) (24 * density), (int) (5 * density));
            dialog.show();
            // getButton returns the button only after show(). A listener set this way replaces the
            // builder's auto-dismissing one, so JumpToPageClickListener, which receives the
            // dialog, decides when it closes.
            Button btnBusinessGroupYes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnBusinessGroupYes.setOnClickListener(new JumpToPageClickListener(input, dialog, this));

            return false;
        } else if (id == R.id.itemBookmark) {
            // Add bookmark for selected page
            String filePath = pdfPath;
            int currentPage = pdfView.getCurrentPage();

            // Create dialog for get bookmark title from user.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            EditText input = new EditText(this);
            input.setHint(R.string.enter_title);

            float density = getResources().getDisplayMetrics().density;

            builder.setTitle(R.string.add_bookmark);

            // Set through the builder, so the OK button closes the dialog after the listener saves
            // the bookmark for filePath.
            builder.setPositiveButton(R.string.ok, new AddBookmarkClickListener(this, this, filePath, input));
            builder.setNegativeButton(R.string.cancel, null);

            AlertDialog dialog = builder.create();
            dialog.setView(input, (int) (24 * density), (int) (8 * density), (int) (24 * density), (int) (5 * density));
            dialog.show();
        } else if (id == R.id.itemBookmarkView) {
            // Swipe direction setting
            this.swipeHorizontal = preferences.getBoolean("prefs_swipe_horizontal_enabled", false);
            boolean nightMode = preferences.getBoolean("prefs_night_mode_enabled", false);

            SharedPreferences sharedPrefs = preferences;
            SharedPreferences.Editor editor = sharedPrefs.edit();

            updateSwipeIcon(item, !swipeHorizontal); // Update icon based on new state

            if (swipeHorizontal) {
                // Enable vertical swipe
                loadPdf(pdfTitle, pdfView.getCurrentPage(), !swipeHorizontal, PageFitMode.WIDTH);
                // The preference is written after the reload; the swipeHorizontal field keeps the
                // value read before the toggle.
                editor.putBoolean("prefs_swipe_horizontal_enabled", !swipeHorizontal).apply();
                Toast.makeText(activity, "Vertical swipe enabled", Toast.LENGTH_SHORT).show();
            } else {
                // Enable horizontal swipe
                loadPdf(pdfTitle, pdfView.getCurrentPage(), !swipeHorizontal, PageFitMode.HEIGHT);
                editor.putBoolean("prefs_swipe_horizontal_enabled", !swipeHorizontal).apply();
                Toast.makeText(activity, "Horizontal swipe enabled", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.itemThemeNightMode) {
            // Night mode setting
            nightMode = preferences.getBoolean("prefs_night_mode_enabled", false);

            SharedPreferences sharedPrefs = preferences;
            SharedPreferences.Editor editor = sharedPrefs.edit();

            // Apply night mode based on current state
            applyNightMode(item, !nightMode);

            pdfView.setNightMode(!nightMode);
            pdfView.invalidate();

            // Save the night mode state to preferences
            editor.putBoolean("prefs_night_mode_enabled", !nightMode).apply();

            // Update the icon of the bookmark view based on the current swipe state
            MenuItem swipeItem = bottomMenu.findItem(R.id.itemBookmarkView);
            updateSwipeIcon(swipeItem, preferences.getBoolean("prefs_swipe_horizontal_enabled", false));
        } else if (id == R.id.itemPdfContents) {
            // Go to contents activity
            String filePath = pdfPath;
            Intent intent1 = new Intent(this, ContentsActivity.class);
            intent1.putExtra("com.obbetra.pdfviewer.pdfreader.CONTENTS_PDF_PATH", filePath);

            // Request code 7 routes the chosen page back to onActivityResult.
            startActivityForResult(intent1, 7);
        }

        // Returning false for every bottom item leaves the event to any other handler.
        return false;
    }

    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.itemPrint) {
            Uri contentUri = this.pdfUri;
            if (contentUri != null) {
                // Printing uses the content URI when there is one, else a file URI built from
                // pdfPath.
                PdfUtils.printPdf(this, contentUri);
            } else {
                PdfUtils.printPdf(this, Uri.fromFile(new File(pdfPath)));
            }
        } else if (id == R.id.itemShare) {
            Uri contentUri = this.pdfUri;
            if (contentUri != null) {
                PdfUtils.sharePdf(this, contentUri);
            } else {
                try {
                    Context shareContext = activity;
                    File sharePdfFile = new File(pdfPath);
                    String authority = "com.obbetra.pdfviewer.pdfreader.fileprovider";
                    // The file is shared through FileProvider because file URIs handed to other
                    // apps throw FileUriExposedException from API 24. A path outside the
                    // provider's configured paths throws IllegalArgumentException, which the catch
                    // turns into a toast.
                    contentUri = FileProvider.getUriForFile(shareContext, authority, sharePdfFile);
                    PdfUtils.sharePdf(this, contentUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast errorToast = Toast.makeText(activity, R.string.cant_share_file, Toast.LENGTH_LONG);
                    errorToast.show();
                }
            }
        } else if (id == R.id.itemSharePicture) {
            if (this.pdfUri != null) {
                Intent sharePhotoiIntent;
                Uri sourceUri = this.pdfUri;
                sharePhotoiIntent = new Intent(this, SharePhotoActivity.class);
                // The share-as-picture screen gets a URI string in both branches: the content URI
                // or a file URI built from pdfPath.
                sharePhotoiIntent.putExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH", sourceUri.toString());
                startActivity(sharePhotoiIntent);
            } else {
                try {
                    Uri contentUri = Uri.fromFile(new File(pdfPath));

                    Intent sharePhotoIntent = new Intent(this, SharePhotoActivity.class);
                    sharePhotoIntent.putExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH", contentUri.toString());
                    startActivity(sharePhotoIntent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(activity, R.string.cant_share_file, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Passing every item on to super lets the framework handle items not matched here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the download overlay each time the viewer comes back to the front.
        closeDownloadingProgressBar(null);
        nightMode = preferences.getBoolean("prefs_night_mode_enabled", false);

        AppPreferences.getInstance();
        // Until configstatus is true, a wait runnable is posted on uiHandler; onStop clears it if
        // the activity stops first.
        if (!AppPreferences.prefs.getBoolean("configstatus", false)) {
            ConfigWaitRunnable configWait = new ConfigWaitRunnable(this);
            uiHandler.post(configWait);
        } else {
            AdsManager.getInstance();
            AdsManager.initialize();
            AppPreferences.getInstance();
            // Interstitials are loaded only when appads is false and consentstatus is true;
            // otherwise onResume ends without loading ads.
            if (!AppPreferences.prefs.getBoolean("appads", false)) {
                AppPreferences.getInstance();
                if (!AppPreferences.prefs.getBoolean("consentstatus", false)) {
                    return;
                } else {
                    showInterstitial();
                }
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // null as the token removes every callback and message queued on uiHandler, including a
        // pending config wait.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
