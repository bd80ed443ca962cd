package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;
import com.obbetra.pdfviewer.pdfreader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// One list tab of the main screen: all PDFs on external storage, the recent ones, or the favorites
public class PdfListFragment extends Fragment {
    public static final int ALL_FILES = 0, RECENT = 1, FAVORITE = 2;
    // Every PDF the All Files tab found last; the search looks through these.
    public static List<PdfFile> allFiles = new ArrayList<>();
    // The latest search's results; cleared when a tab is left.
    public static List<PdfFile> searchResults;
    public int kind;
    public RecyclerView recyclerView;

    public static PdfListFragment newInstance(int kind) {
        PdfListFragment fragment = new PdfListFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kind = getArguments().getInt("kind");
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_pdf_list, container, false);
        EventBus.getDefault().register(this);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Reloads each time the page is shown, so a PDF just opened appears under Recent.
    @Override
    public void onResume() {
        super.onResume();
        new LoadPdfsTask((DocPDFMainActivity) getActivity()).execute();
    }

    @Subscribe
    public void onViewModeChanged(ViewModeChangedEvent event) {
        new LoadPdfsTask((DocPDFMainActivity) getActivity()).execute();
    }

    @Subscribe
    public void onRecentCleared(RecentClearedEvent event) {
        new LoadPdfsTask((DocPDFMainActivity) getActivity()).execute();
    }

    // sortBy is "name", "date modified" or "size"; sortOrder "ascending" or "descending"
    public static void sort(List<PdfFile> files, final String sortBy, final String sortOrder) {
        Collections.sort(files, (a, b) -> {
            int order = sortBy.equals("name") ? a.name.compareToIgnoreCase(b.name)
                    : sortBy.equals("size") ? Long.compare(a.size, b.size)
                    : Long.compare(a.lastModified, b.lastModified);
            return sortOrder.equals("descending") ? -order : order;
        });
    }

    // Reads the tab's PDFs off the UI thread and shows them as a list or a grid, as saved
    public final class LoadPdfsTask extends AsyncTask<Void, Void, List<PdfFile>> {
        public final DocPDFMainActivity activity;

        public LoadPdfsTask(DocPDFMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final List<PdfFile> doInBackground(Void... voids) {
            List<PdfFile> files = new ArrayList<>();
            if (kind == ALL_FILES) {
                for (File pdf : PdfUtils.findFiles(Environment.getExternalStorageDirectory(), "pdf", new ArrayList<>()))
                    files.add(new PdfFile(pdf));
                sort(files, activity.sortBy, activity.sortOrder);
                return files;
            }
            // Recent: newest opened first. Favorite: each PDF that has a bookmark, once.
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
            SQLiteDatabase db = dbHelper.getDatabase();
            Cursor cursor = db.rawQuery(kind == RECENT ? "SELECT path FROM history_pdfs ORDER BY rowid DESC"
                    : "SELECT DISTINCT path FROM bookmarks", null);
            while (cursor.moveToNext())
                files.add(new PdfFile(new File(cursor.getString(0))));
            cursor.close();
            dbHelper.closeDatabase();
            return files;
        }

        @Override
        public final void onPostExecute(List<PdfFile> files) {
            if (kind == ALL_FILES)
                allFiles = files;
            // The fragment may have left the screen while the task ran.
            if (getView() == null)
                return;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            recyclerView.setLayoutManager(prefs.getBoolean("prefs_grid_view_enabled", false)
                    ? new GridLayoutManager(activity, prefs.getInt("prefs_grid_view_num_of_columns", 2))
                    : new LinearLayoutManager(activity));
            recyclerView.setAdapter(kind == FAVORITE ? new PdfActionsAdapter(files, activity)
                    : new PdfListAdapter(files, activity));
        }
    }
}
