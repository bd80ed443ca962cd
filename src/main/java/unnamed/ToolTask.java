package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetra.pdfviewer.pdfreader.Activity.PDFDispalyActivity;
import com.obbetra.pdfviewer.pdfreader.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Background work of one PDF tool on filePath. The shared progress overlay (progressMain) shows
 * the percent while it runs and the saved path when it is done; when nothing was saved the overlay
 * closes and message is toasted.
 */
public abstract class ToolTask extends AsyncTask<Void, Integer, String> {
    public Context context;
    public String filePath;
    public RelativeLayout progress;
    /** Set by run() when the saved path is one PDF, so the overlay's open button can show it. */
    public boolean openable;
    /** Toasted when run() saves nothing; run() replaces it to say why. */
    public String message = "Can't read this PDF";

    public ToolTask(Context context, String filePath, RelativeLayout progress) {
        this.context = context;
        this.filePath = filePath;
        this.progress = progress;
        // pdfbox-android reads its fonts and glyph lists through this.
        PDFBoxResourceLoader.init(context.getApplicationContext());
    }

    /** Does the tool's work on the open document; returns the saved path, or null if nothing was saved. */
    public abstract String run(PDDocument document) throws IOException;

    /** An output file in the app's output folder, named after the input PDF. */
    public final File output(String suffix) {
        return new File(PdfUtils.outputFolder(), new File(filePath).getName().replaceFirst("(?i)\\.pdf$", "") + suffix);
    }

    public final void saveJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** Hands every image the pages draw, directly or through forms, to image() once, page by page, with the percent shown. */
    public final void eachImage(PDDocument document) throws IOException {
        Map<COSBase, PDXObject> done = new IdentityHashMap<>();
        int pages = document.getNumberOfPages();
        for (int i = 0; i < pages; i++) {
            eachImage(document, document.getPage(i).getResources(), done);
            publish(i + 1, pages);
        }
    }

    /** The images of one page's or form's resources; done maps each XObject met so far to the one that now stands for it. */
    private void eachImage(PDDocument document, PDResources resources, Map<COSBase, PDXObject> done) throws IOException {
        // A page or form without resources draws no images.
        if (resources == null) return;
        for (COSName name : resources.getXObjectNames()) {
            PDXObject xObject = resources.getXObject(name);
            if (xObject == null) continue;
            PDXObject now = done.get(xObject.getCOSObject());
            if (now == null) {
                // A form is marked before its own resources are read, so one that draws itself is read once.
                done.put(xObject.getCOSObject(), now = xObject);
                if (xObject instanceof PDFormXObject) eachImage(document, ((PDFormXObject) xObject).getResources(), done);
                if (xObject instanceof PDImageXObject) {
                    done.put(xObject.getCOSObject(), now = image(document, (PDImageXObject) xObject));
                    // Resources that pages share meet the new image again: it stands for itself.
                    done.put(now.getCOSObject(), now);
                }
            }
            if (now.getCOSObject() != xObject.getCOSObject()) resources.put(name, now);
        }
    }

    /** One image of eachImage(); returns the image that every resource drawing it is to draw instead. */
    public PDImageXObject image(PDDocument document, PDImageXObject image) throws IOException {
        return image;
    }

    public final void publish(int done, int total) {
        publishProgress(done * 100 / total);
    }

    @Override
    public final void onPreExecute() {
        // Where closing the overlay calls PdfUtils.onProgressClosed (the viewer, the tool screens), it cancels the run.
        PdfUtils.runningTask = this;
        progress.setVisibility(View.VISIBLE);
        ((TextView) progress.findViewById(R.id.tvDownloadPercent)).setText("0%");
    }

    @Override
    public final String doInBackground(Void... params) {
        try (PDDocument document = PDDocument.load(new File(filePath))) {
            return run(document);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        ((TextView) progress.findViewById(R.id.tvDownloadPercent)).setText(values[0] + "%");
    }

    @Override
    public final void onPostExecute(final String savedPath) {
        if (savedPath == null) {
            progress.setVisibility(View.GONE);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        progress.findViewById(R.id.tvDownloadPercent).setVisibility(View.GONE);
        progress.findViewById(R.id.btnCancelProgress).setVisibility(View.GONE);
        progress.findViewById(R.id.save_path).setVisibility(View.VISIBLE);
        progress.findViewById(R.id.imgPdfSuccess).setVisibility(View.VISIBLE);
        progress.findViewById(R.id.imgCloseProgress).setVisibility(View.VISIBLE);
        ((TextView) progress.findViewById(R.id.tvSavedPdfPath)).setText(savedPath);
        View open = progress.findViewById(R.id.btnOpenPdfFile);
        open.setVisibility(openable ? View.VISIBLE : View.GONE);
        open.setOnClickListener(v -> context.startActivity(new Intent(context, PDFDispalyActivity.class)
                .putExtra("com.PDFInstrument.pdfreader.PDF_LOCATION", savedPath)));
    }
}
