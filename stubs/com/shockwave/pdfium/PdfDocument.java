/* Stand-in for the PDF renderer's document handle: holds the document as pdfbox-android reads it. */
package com.shockwave.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    PDDocument document;
}
