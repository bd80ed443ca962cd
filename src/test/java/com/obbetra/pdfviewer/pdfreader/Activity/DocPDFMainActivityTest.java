/*
 * Robolectric tests drive the main screen through its tabs, lists, sort and column dialogs,
 * drawer, search, promo and back key, and check the intents it starts and the preferences it
 * writes. Before each test, two fixture PDFs are placed in fake storage, one at the root and one
 * in Download, with different modification times so that date order is known. The helpers build
 * the activity, select a tab and return that page's RecyclerView, click a view and return the
 * latest dialog, and read the next activity started anywhere in the app. Main-looper work waits
 * until it is drained, so most steps call idle() before they assert on views.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import static com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity.*;
import static android.content.DialogInterface.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static unnamed.AppPreferences.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import com.obbetra.pdfviewer.pdfreader.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.File;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class DocPDFMainActivityTest {
    /**
     * The two fixture files; the modification times set on them decide the default newest-first
     * order.
     */
    File older, newer;

    @Before
    public void twoPdfs() throws Exception {
        // Background tasks run inline, their results on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared first so each test starts with an empty remote config, whatever an earlier test
        // put into it.
        AdsManager.remoteConfig.values.clear();
        // Both PDFs go under the fixture storage root, one inside a subfolder, so the All Files
        // count of two also shows that nested folders are scanned.
        File root = Fixtures.storage();
        // The second argument is the page count: Older.pdf has one page and Newer.pdf has three,
        // so their file sizes differ.
        older = Fixtures.pdf(new File(root, "Older.pdf"), 1);
        newer = Fixtures.pdf(new File(root, "Download/Newer.pdf"), 3);
        // Older gets the smaller timestamp, so with the default date sort Newer.pdf is in row 0
        // and Older.pdf is in row 1.
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
    }

    /**
     * setup() runs create, start and resume. The controller is returned so tests can later pause,
     * resume or destroy the same instance; start() is for tests that only need the activity.
     */
    ActivityController<DocPDFMainActivity> main() {
        return Robolectric.buildActivity(DocPDFMainActivity.class).setup();
    }

    DocPDFMainActivity start() {
        return main().get();
    }

    /**
     * Drains the paused main looper, so posted list updates and dialogs are in place before the
     * assertions that follow.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the tab lets the pager create that page. The fragment is then found by the tag the
     * pager adapter gives it, "android:switcher:<pager id>:<position>", so the tab index must
     * equal the pager position.
     */
    RecyclerView list(DocPDFMainActivity a, int tab) {
        a.tabLayout.getTabAt(tab).select();
        idle();
        return ((PdfListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerBrowsePdf + ":" + tab)).recyclerView;
    }

    /**
     * Reads a TextView in the row-th laid-out child, so row counts attached child views, not
     * adapter positions.
     */
    String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recently shown dialog. If the click opened none, this is whatever dialog
     * was shown last.
     */
    Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Works only on androidx AlertDialogs; button is one of the DialogInterface BUTTON_ constants
     * imported statically.
     */
    void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /**
     * Takes the next start from the application shadow's queue. Each call consumes one entry, so
     * calls must follow the order in which the activities were started.
     */
    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The file path the viewer receives under its location extra.
     */
    String opened() {
        return next().getStringExtra("com.PDFInstrument.pdfreader.PDF_LOCATION");
    }

    String started() {
        return next().getComponent().getClassName();
    }

    @Test
    public void startShowsTabsAndListsPdfsNewestFirst() {
        var activity = start();
        var tabs = activity.tabLayout;
        String titles = "";
        // Joins the tab texts with ";". With four tabs this gives "All
        // Files;Recent;Favorite;Tools;".
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTabAt(i).getText() + ";";
        assertEquals("All Files;Recent;Favorite;Tools;", titles);
        var list = list(activity, 0);
        // Only the two fixture files are listed, and the date sort puts the newer one first.
        assertEquals(2, list.getChildCount());
        assertEquals("Newer.pdf", text(list, 0, R.id.tvPdfName));
        assertEquals("Older.pdf", text(list, 1, R.id.tvPdfName));
        // The expected size is formatted with the same platform formatter, so units and locale
        // agree with the row text.
        assertEquals(Formatter.formatShortFileSize(activity, newer.length()), text(list, 0, R.id.tvPdfSize));
    }

    @Test
    public void tappingAPdfOpensTheViewerWithItsPath() {
        var activity = start();
        // Row 1 is Older.pdf under the newest-first order, so the viewer must get that file's
        // absolute path.
        list(activity, 0).getChildAt(1).performClick();
        var started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFDispalyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), started.getStringExtra("com.PDFInstrument.pdfreader.PDF_LOCATION"));
    }

    @Test
    public void tabsRecentFavoriteAndClearRecent() {
        // The history and bookmark rows are written before the activity starts, so the Recent and
        // Favorite pages read them while they are being built.
        var db = PdfDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.updateFileEntry(older.getPath());
        // Newer is recorded after Older, and the Recent page shows it first.
        db.updateFileEntry(newer.getPath());
        // The bookmark goes straight into the bookmarks table, so only Older.pdf is a favorite.
        db.openDatabase().execSQL("INSERT INTO bookmarks (path) VALUES (?)", new Object[]{older.getPath()});
        // Balances the openDatabase call on the line above.
        db.closeDatabase();
        var a = start();
        // Search is opened before switching tabs; selecting Recent must hide the search layout and
        // show the clear button.
        a.searchView.showSearch();
        var recent = list(a, 1);
        assertEquals(GONE, a.searchView.searchLayout.getVisibility());
        assertEquals(VISIBLE, a.clearRecentButton.getVisibility());
        assertEquals("Newer.pdf", text(recent, 0, R.id.tvPdfName));
        // Clearing empties the Recent list at once and shows the confirmation toast.
        click(a, R.id.ic_clear_recent);
        assertEquals(0, recent.getChildCount());
        assertEquals(a.getString(R.string.recent_cleared), ShadowToast.getTextOfLatestToast());
        var favorite = list(a, 2);
        // The Favorite page holds only the bookmarked Older.pdf, so tapping row 0 opens it.
        favorite.getChildAt(0).performClick();
        assertEquals(older.getPath(), opened());
    }

    @Test
    public void sortSheet() {
        var a = start();
        var list = list(a, 0);
        var sheet = click(a, R.id.ic_act_sort);
        ImageView date = sheet.findViewById(R.id.ivSelDateModified);
        // When the sheet first opens, the date-modified radio shows the selected drawable, which
        // confirms that the default sort is by date.
        assertEquals(R.drawable.ic_radio_button_blue, shadowOf(date.getDrawable()).getCreatedFromResId());
        // Picking by-name closes the sheet and keeps the descending order. "N" sorts before "O",
        // so in descending order Older.pdf comes first.
        sheet.findViewById(R.id.action_by_name).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("Older.pdf", text(list, 0, R.id.tvPdfName));
        // Switching to ascending puts Newer.pdf first, and both choices are stored in preferences
        // as "name" and "ascending".
        click(a, R.id.ic_act_sort).findViewById(R.id.menuSortPdfByAscending).performClick();
        idle();
        assertEquals("Newer.pdf", text(list, 0, R.id.tvPdfName));
        assertEquals("name ascending", a.prefs.getString("prefs_sort_by", "") + " " + a.prefs.getString("prefs_sort_order", ""));
    }

    @Test
    public void gridSurvivesRestart() {
        var first = main();
        // The list_view button opens the column dialog, and Column_3 picks a three-column grid.
        click(first.get(), R.id.list_view).findViewById(R.id.Column_3).performClick();
        var list = list(first.get(), 0);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Rows in grid mode show their thumbnail.
        assertEquals(VISIBLE, list.getChildAt(0).findViewById(R.id.imgPdfThumb).getVisibility());
        // The first activity is destroyed, so the second instance can only get the grid from
        // stored state.
        first.pause().stop().destroy();
        var a = start();
        assertEquals(3, ((GridLayoutManager) list(a, 0).getLayoutManager()).getSpanCount());
        // The grid_view button switches straight back to a non-grid layout without a dialog.
        click(a, R.id.grid_view);
        assertFalse(list(a, 0).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchOpensAMatch() {
        var a = start();
        var s = a.searchView;
        // Loads the All Files page before the search is opened.
        list(a, 0);
        click(a, R.id.searchButton);
        // The upper-case query "NEW" matches Newer.pdf only, so matching ignores case.
        s.searchText.setText("NEW");
        idle();
        var results = s.resultsView;
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        assertEquals(newer.getPath(), opened());
        // An empty query leaves no results rather than listing every file.
        s.searchText.setText("");
        idle();
        assertEquals(0, results.getChildCount());
        // Back closes the open search panel.
        a.onBackPressed();
        assertEquals(GONE, s.searchLayout.getVisibility());
    }

    @Test
    public void drawerItems() {
        var a = start();
        var m = a.navigationView.getMenu();
        // pager is a static field reached through the static import of the activity class. Tools
        // is page 3 and Bookmark selects page 2, the Favorite tab.
        m.performIdentifierAction(R.id.menuTools, 0);
        assertEquals(3, pager.getCurrentItem());
        m.performIdentifierAction(R.id.menuBookMark, 0);
        assertEquals(2, pager.getCurrentItem());
        m.performIdentifierAction(R.id.menuSettings, 0);
        assertEquals(EnvironmentActivity.class.getName(), started());
        m.performIdentifierAction(R.id.menuPrivacy, 0);
        assertEquals(PolicyActivity.class.getName(), started());
        m.performIdentifierAction(R.id.menuMoreApp, 0);
        // More Apps starts a plain ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // Registers one handler for plain-text sends before sharing. The started intent is a
        // chooser wrapping the send, and its text ends with the store id of this package.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                ShadowResolveInfo.newResolveInfo("s", "s", "s.S"));
        m.performIdentifierAction(R.id.menuShare, 0);
        Intent shared = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));
    }

    /**
     * Writes the JSON under "update_res" in the app preferences. Single quotes are turned into
     * double quotes so the fixtures need no escaping.
     */
    void save(String json) {
        prefs.edit().putString("update_res", json.replace('\'', '"')).apply();
    }

    @Test
    public void promoAndUpdate() {
        String promo = "{'drawer_promo':{'visible':%s,'title':' Pro ','appIcon':'file:///i.png','storeLink':'market://p','desc':'More'},"
                + "'update':{'version_code':9999,'link':'market://u'}}";
        save(String.format(promo, true));
        // Android starts the manifest's providers with the app, Robolectric only when asked
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        var a = start();
        // The update entry makes a dialog appear at start, and its positive button opens the
        // update link.
        press(ShadowDialog.getLatestDialog(), BUTTON_POSITIVE);
        assertEquals("market://u", next().getDataString());
        assertEquals("Pro", ((TextView) a.findViewById(R.id.textPromoAppName)).getText().toString());
        click(a, R.id.layoutPromo);
        assertEquals("market://p", next().getDataString());
        // With visible set to false, the promo block is hidden.
        save(String.format(promo, false));
        assertEquals(GONE, start().promoLayout.getVisibility());
        // A promo that is visible but has no title, icon or links is hidden as well.
        save("{'drawer_promo':{'visible':true}}");
        assertEquals(GONE, start().promoLayout.getVisibility());
    }

    @Test
    public void browsePhoneStorage() {
        var a = start();
        // While storage access is granted, the button opens the storage browser directly.
        click(a, R.id.btnBrowsePhoneStorage);
        assertEquals(PhoneStorageActivity.class.getName(), started());
        Fixtures.denyStorage();
        // After access is denied, the button shows a dialog instead; its positive button opens the
        // all-files-access settings screen.
        press(click(a, R.id.btnBrowsePhoneStorage), BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, next().getAction());
        var dialog = click(a, R.id.btnBrowsePhoneStorage);
        // The negative button only dismisses the dialog.
        press(dialog, BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pickerAndLaunchIntent() {
        var a = start();
        a.findViewById(R.id.imgOpenPdf).performClick();
        var pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started with request code 1 for the PDF MIME type.
        assertEquals("1 application/pdf", pick.requestCode + " " + pick.intent.getType());
        // The returned documents Uri names "primary:Download/Newer.pdf", and the viewer receives
        // the matching file path in storage.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://d/document/primary:Download/Newer.pdf")));
        assertEquals(newer.getPath(), opened());
        // When the main screen is launched with a browsable Uri and a tool name, it forwards both
        // extras unchanged to the viewer.
        Robolectric.buildActivity(DocPDFMainActivity.class,
                new Intent().putExtra("pdf_browsable_view", "content://x/1").putExtra("pdf_tools", "Merge")).setup();
        var viewer = next().getExtras();
        assertEquals("content://x/1 Merge", viewer.get("pdf_browsable_view") + " " + viewer.get("pdf_tools"));
    }

    @Test
    public void backOrder() {
        var a = start();
        // progressLayout is static, like pager. Back first hides this overlay and leaves the pager
        // on page 3.
        progressLayout.setVisibility(VISIBLE);
        a.onBackPressed();
        assertEquals(GONE, progressLayout.getVisibility());
        assertEquals(3, pager.getCurrentItem());
        a.drawerLayout.openDrawer(Gravity.START, false);
        a.searchView.showSearch();
        // With the drawer open and search shown, back only closes the drawer, so search stays
        // visible.
        a.onBackPressed();
        // Drawer first (undrawn, its slide never ends)
        assertEquals(VISIBLE, a.searchView.searchLayout.getVisibility());
        a.drawerLayout.closeDrawer(Gravity.START, false);
        a.onBackPressed();
        assertEquals(GONE, a.searchView.searchLayout.getVisibility());
        // With search closed, back returns the pager to page 0.
        a.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        // On the first page, back only shows the exit toast and sets backPressedOnce. The press
        // after it leaves that flag false.
        a.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertFalse(a.backPressedOnce);
    }

    @Test
    public void startUpChores() throws Exception {
        // A temporary file is placed under the PDFReader tmp folder; after start-up the whole
        // folder has been removed.
        var tmp = Fixtures.pdf(new File(Fixtures.storage(), "Pictures/PDFReader/tmp/p.pdf"), 1);
        // With the rater date stored, start-up raises app_rate_count from 0 to 1.
        prefs.edit().putLong("date_count_rater", 1L).apply();
        var c = main();
        idle();
        assertFalse(tmp.getParentFile().exists());
        assertEquals(1, prefs.getInt("app_rate_count", 0));
        // A language chosen while the app runs is applied on the next resume, seen in the
        // configuration locale.
        c.get().prefs.edit().putString("prefs_language", "fr").apply();
        c.pause().resume();
        idle();
        assertEquals("fr", c.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void configThenGatedAds() {
        var config = AdsManager.remoteConfig.values;
        // The fetched "update_res" value is copied into preferences, configstatus is set, and the
        // open count becomes 1.
        config.put("update_res", "{}");
        var c = main();
        idle();
        assertTrue(prefs.getBoolean("configstatus", false));
        assertEquals("{}", prefs.getString("update_res", ""));
        assertEquals(1, (int) AppPreferences.getAppOpenCount());
        // app_open_count 1 and the merge-tool flag are set for the resumes below.
        config.put("app_open_count", 1L);
        config.put("merge_tool_inter_admb", true);
        int loads = AdsManager.interstitialLoads;
        // Without consent, resume stops at initAds and no interstitial is loaded.
        c.pause().resume();
        assertEquals("initAds", AdsManager.lastCall);
        // Once consent is stored, the next resume loads exactly one interstitial.
        prefs.edit().putBoolean("consentstatus", true).apply();
        c.pause().resume();
        assertEquals(loads + 1, AdsManager.interstitialLoads);
        // With app_open_count set to 2, a further resume loads no more interstitials.
        config.put("app_open_count", 2L);
        c.pause().resume();
        assertEquals(loads + 1, AdsManager.interstitialLoads);
    }
}
