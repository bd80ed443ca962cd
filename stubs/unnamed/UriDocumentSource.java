/* Stand-in for the PDF renderer's UriSource: a document behind a content (or file) Uri. */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class UriDocumentSource implements DocumentSource {
    private final Uri uri;

    /** The int is the id the optimizer gave this class when it merged it with others; it chooses nothing here. */
    public UriDocumentSource(int classId, Uri uri) {
        this.uri = uri;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return core.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"), password);
    }
}
