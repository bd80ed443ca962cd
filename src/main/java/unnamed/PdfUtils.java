/*
 * Shared helpers for the PDF screens: scanning external storage, the output folder, cached
 * first-page thumbnails built in the background, the update offer, folder deletion, printing and
 * sharing. runningTask links tool runs to the progress overlay: a ToolTask stores itself there
 * when it starts, and onProgressClosed cancels and clears it. The thumbnail task finds PDFs with
 * findFiles, names each cache file with thumbnailFile, and then posts the event the lists reload
 * on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import com.obbetra.pdfviewer.pdfreader.R;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfUtils {
    // The tool run that the progress overlay shows, cancelled when the overlay is closed
    public static AsyncTask<?, ?, ?> runningTask;

    // The one folder on external storage where the tools write
    public static File outputFolder() {
        // The folder is created if absent on every call; the mkdirs result is not checked, so
        // callers get the path either way.
        File folder = new File(Environment.getExternalStorageDirectory(), "PDFReader");
        folder.mkdirs();
        return folder;
    }

    // Every file under the folder, subfolders included, whose extension matches, e.g. "pdf" or "jpe?g|png"
    public static List<File> findFiles(File folder, String extensions, List<File> found) {
        // listFiles gives null for an unreadable path or a non-folder, so that case returns what
        // was found so far.
        File[] files = folder.listFiles();
        if (files == null) return found;
        for (File file : files) {
            // Subfolders recurse into the same list. Other names are lowercased and must end in a
            // dot plus one of the regex alternatives, so "Notes.PDF" matches "pdf".
            if (file.isDirectory()) findFiles(file, extensions, found);
            else if (file.getName().toLowerCase().matches(".*\\.(" + extensions + ")")) found.add(file);
        }
        return found;
    }

    // Where the first page of a PDF is kept as a grid thumbnail
    public static File thumbnailFile(Context context, File pdf) {
        // The name joins the hex hash of the absolute path with the modification time in
        // milliseconds, so an edited PDF gets a new cache name and the loader's existence check
        // makes it again.
        return new File(context.getCacheDir(), "thumbnails/" + Integer.toHexString(pdf.getAbsolutePath().hashCode())
                + "_" + pdf.lastModified() + ".png");
    }

    // Makes the missing grid thumbnails of the PDFs on external storage, then redraws the lists
    public static class ThumbnailLoaderTask extends AsyncTask<Void, Void, Void> {
        public final Context context;

        public ThumbnailLoaderTask(Activity activity) {
            // Only the application context is kept; the task needs it for the cache folder and for
            // PDFBox.
            context = activity.getApplicationContext();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // PDFBox needs its resource loader set up before it loads and renders.
            PDFBoxResourceLoader.init(context);
            // All of external storage is scanned on each run, but only PDFs without a cache file
            // are rendered.
            for (File pdf : findFiles(Environment.getExternalStorageDirectory(), "pdf", new ArrayList<>())) {
                File thumbnail = thumbnailFile(context, pdf);
                if (thumbnail.exists()) continue;
                // The thumbnails folder under the cache is created before the first write to it.
                thumbnail.getParentFile().mkdirs();
                try (PDDocument document = PDDocument.load(pdf); OutputStream out = new FileOutputStream(thumbnail)) {
                    // Page 0 is rendered at scale 0.3 of 72 DPI, so a 612×792 point page becomes
                    // about 184×238 pixels; PNG is lossless, so the quality 90 has no effect.
                    new PDFRenderer(document).renderImage(0, 0.3f).compress(Bitmap.CompressFormat.PNG, 90, out);
                } catch (Exception e) {
                    // A damaged PDF keeps no thumbnail; the list shows its plain icon
                    thumbnail.delete();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Reloading the lists lets them show the new thumbnails.
            EventBus.getDefault().post(new ViewModeChangedEvent());
        }
    }

    /**
     * Acts on the saved update response: when its "update" object names a "version_code" newer than
     * the installed one, offers the update at its "link". Other responses change nothing.
     */
    public static void handleUpdateConfig(Context context, String response) throws JSONException {
        // optJSONObject gives null when "update" is absent or not an object, so such responses
        // return here.
        JSONObject update = new JSONObject(response).optJSONObject("update");
        if (update == null) return;
        long installed;
        try {
            // getLongVersionCode combines versionCode with versionCodeMajor where the platform has
            // it.
            installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // A missing version_code throws JSONException to the caller. With version_code 42 and 41
        // installed the dialog shows; with 41 it returns.
        if (update.getLong("version_code") <= installed) return;
        final Uri link = Uri.parse(update.getString("link"));
        new AlertDialog.Builder(context)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update, (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, link)))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /**
     * Deletes depth-first: File.delete fails on a folder that still has entries, so children go
     * before their folder. Delete results are not checked.
     */
    public static void deleteFolder(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteFolder(file.getPath());
                else file.delete();
            }
        }
        // When path is a plain file, listFiles gave null and this deletes the file itself.
        new File(path).delete();
    }

    // Closing the progress overlay stops the tool run it was showing
    public static void onProgressClosed(Activity activity) {
        if (runningTask != null) {
            // cancel(true) may interrupt the background thread, and onPostExecute is then skipped.
            // Clearing the field makes a second close do nothing.
            runningTask.cancel(true);
            runningTask = null;
        }
    }

    public static boolean prefersHeightFit(Context context) {
        // An unset preference reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefs_fit_page_height", false);
    }

    // Hands the PDF to Android's print service, which asks the adapter for the file's bytes
    public static void printPdf(Activity activity, Uri uri) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        final Context context = activity.getApplicationContext();
        // The last URI segment names both the print job and the document.
        final String name = uri.getLastPathSegment();
        printManager.print(name, new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                // The page count is left unknown, and true reports the layout as changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                // The whole file is copied whatever pages were asked for, so ALL_PAGES is
                // reported. Any exception, such as an unreadable URI, reports the write as failed
                // with its message.
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    IOUtils.copy(in, out);
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (Exception e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }

    public static void sharePdf(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This flag gives the receiving app read access to the content URI; the chooser has no
        // title.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
