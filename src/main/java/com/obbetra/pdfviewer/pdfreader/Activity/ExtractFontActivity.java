/*
 * Lists the fonts used by the pages of the PDF_PATH file and writes each embedded font program to
 * its own file in an output folder. On opening, read fills the list from fonts() and marks the
 * fonts that have no program. save walks fonts() again on the document the ToolTask gives it, so
 * both passes see the same fonts in the same order. fontFile picks the program stream, and save
 * derives the file extension from the same descriptor keys in the same order.
 */
package com.obbetra.pdfviewer.pdfreader.Activity;

import android.os.Bundle;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDFontDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ToolTask;

/** Extract fonts: lists the fonts the pages of PDF_PATH use and saves the embedded font files into a folder. */
public class ExtractFontActivity extends ToolListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPdf();
        saveButton.setText("Extract");
    }

    @Override
    public final void read(PDDocument document) throws IOException {
        for (PDFont font : fonts(document).values())
            items.add(font.getName() + (fontFile(font) == null ? " (not embedded)" : ""));
    }

    /** The fonts of every page's resources, one per font name. */
    public static Map<String, PDFont> fonts(PDDocument document) throws IOException {
        Map<String, PDFont> fonts = new LinkedHashMap<>();
        for (PDPage page : document.getPages()) {
            PDResources resources = page.getResources();
            if (resources == null) continue; // a blank page may have none
            for (COSName name : resources.getFontNames()) {
                PDFont font = resources.getFont(name);
                // The map is keyed by font name, so a font used under several resource names or on
                // several pages appears once, in the order first seen. A later font with the same
                // name replaces the value but keeps the first position.
                if (font != null) fonts.put(font.getName(), font);
            }
        }
        return fonts;
    }

    /** The embedded font program, or null; Type 1, TrueType and CFF/OpenType programs sit under different keys. */
    public static PDStream fontFile(PDFont font) {
        PDFontDescriptor descriptor = font.getFontDescriptor();
        if (descriptor == null) return null;
        if (descriptor.getFontFile() != null) return descriptor.getFontFile();
        return descriptor.getFontFile2() != null ? descriptor.getFontFile2() : descriptor.getFontFile3();
    }

    @Override
    public final void save() {
        new ToolTask(this, filePath, progressLayout) {
            @Override
            public String run(PDDocument document) throws IOException {
                File folder = output("_fonts");
                int saved = 0;
                for (PDFont font : fonts(document).values()) {
                    PDStream file = fontFile(font);
                    if (file == null) continue;
                    // The folder is created only once an embedded program is found; later calls do
                    // nothing because it already exists.
                    folder.mkdirs();
                    PDFontDescriptor descriptor = font.getFontDescriptor();
                    // The descriptor is checked in the same order as fontFile, so the extension
                    // matches the stream written: FontFile gives .pfb, FontFile2 .ttf, and
                    // otherwise FontFile3 .otf.
                    String type = descriptor.getFontFile() != null ? ".pfb" : descriptor.getFontFile2() != null ? ".ttf" : ".otf";
                    try (InputStream in = file.createInputStream(); OutputStream out = new FileOutputStream(new File(folder, font.getName() + type))) {
                        IOUtils.copy(in, out);
                    }
                    saved++;
                }
                // The message is set on every run but goes with the null result, which is returned
                // only when nothing was saved; otherwise the folder path is returned.
                message = "This PDF has no embedded fonts";
                return saved == 0 ? null : folder.getAbsolutePath();
            }
        }.execute();
    }
}
