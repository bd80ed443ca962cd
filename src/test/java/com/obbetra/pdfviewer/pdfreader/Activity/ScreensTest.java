/*
 * Robolectric tests check that settings are stored in the default shared preferences the app
 * reads, that the privacy screen shows the app's own policy string, and that the storage browser
 * lists folders and PDFs, descends into a folder, opens a PDF and walks back up.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.obbetra.pdfviewer.pdfreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.Fixtures;
import unnamed.PdfUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void settingsSaveWhereTheAppReadsThem() {
        EnvironmentActivity a = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().getFragments().get(0);
        // Clicking the fit-height preference is enough for PdfUtils.prefersHeightFit to return
        // true.
        f.findPreference("prefs_fit_page_height").performClick();
        ((ListPreference) f.findPreference("prefs_language")).setValue("fr");
        assertTrue(PdfUtils.prefersHeightFit(a));
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(a).getString("prefs_language", "en"));
    }

    @Test
    public void privacyShowsTheAppsOwnText() {
        PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(a.getString(R.string.privacy_policy), ((TextView) a.findViewById(R.id.tvPolicy)).getText().toString());
    }

    @Test
    public void phoneStorageBrowsesFoldersAndOpensPdfs() throws Exception {
        File root = Fixtures.storage();
        File inner = Fixtures.pdf(new File(root, "Docs/b.pdf"), 1);
        Fixtures.pdf(new File(root, "a.pdf"), 1);
        new File(root, "note.txt").createNewFile();
        PhoneStorageActivity a = Robolectric.buildActivity(PhoneStorageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvFolder);
        // note.txt is left out, the folder is shown with a trailing slash, and the folder comes
        // before a.pdf.
        assertEquals("[Docs/, a.pdf]", rows(list));
        list.performItemClick(null, 0, 0);
        assertEquals("[b.pdf]", rows(list));
        // Tapping b.pdf inside Docs sends its absolute path to the viewer.
        list.performItemClick(null, 0, 0);
        assertEquals(inner.getAbsolutePath(), shadowOf(a).getNextStartedActivity().getStringExtra("com.PDFInstrument.pdfreader.PDF_LOCATION"));
        // The first back returns to the root listing; a second back at the root finishes the
        // activity.
        a.onBackPressed();
        assertEquals("[Docs/, a.pdf]", rows(list));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Joins the adapter items as "[x, y]", so each listing is compared as one string.
     */
    String rows(ListView list) {
        String s = "";
        for (int i = 0; i < list.getCount(); i++) s += (i > 0 ? ", " : "") + list.getItemAtPosition(i);
        return "[" + s + "]";
    }
}
