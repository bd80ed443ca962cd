/*
 * Stand-in for the PDF renderer's core (PdfiumCore): opens documents and counts their pages with
 * pdfbox-android instead of the native library.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {
    public PdfiumCore(Context context) {
        PDFBoxResourceLoader.init(context);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, "");
    }

    /** Reads the whole document and closes the descriptor. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            document.document = PDDocument.load(in, password);
        }
        return document;
    }

    public int getPageCount(PdfDocument document) {
        return document.document.getNumberOfPages();
    }

    public void closeDocument(PdfDocument document) throws IOException {
        document.document.close();
    }
}
