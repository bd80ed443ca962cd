/*
 * Stand-in for the PDF renderer's view (PDFView): it opens the document through the PdfiumCore
 * stand-in, counts its pages, keeps the current page, jumps, and calls the load, page-change and
 * error listeners. It draws no page.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import unnamed.PageFitMode;
import unnamed.PdfErrorListener;
import unnamed.PdfLoadListener;
import unnamed.PdfPageListener;

public class PDFView extends View {
    public int currentPage, pageCount;
    public boolean nightMode;
    /** The configurator of the document shown; null while none is loaded. */
    public Configurator loaded;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Like the renderer, an out-of-range page goes to the nearest one. */
    public void jumpTo(int page, boolean withAnimation) {
        if (loaded == null) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        loaded.onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    /** The renderer's load settings, which the viewer sets. */
    public class Configurator {
        public final DocumentSource documentSource;
        public PdfErrorListener onErrorListener;
        public PdfPageListener onPageChangeListener;
        public PdfLoadListener onLoadCompleteListener;
        public int defaultPage;
        public boolean swipeHorizontal, annotationRendering, autoSpacing, pageFling, pageSnap;
        public String password;
        /** in dp */
        public int spacing;
        public PageFitMode pageFitPolicy;

        public Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        /** Counts the pages at once, then reports the load and shows the default page, as the renderer does. */
        public void load() {
            loaded = null;
            currentPage = 0;
            pageCount = 0;
            PdfiumCore core = new PdfiumCore(getContext());
            try {
                PdfDocument document = documentSource.createDocument(getContext(), core, password);
                pageCount = core.getPageCount(document);
                core.closeDocument(document);
            } catch (Exception e) {
                onErrorListener.onError(e);
                return;
            }
            loaded = this;
            onLoadCompleteListener.loadComplete(pageCount);
            jumpTo(defaultPage, false);
        }
    }
}
