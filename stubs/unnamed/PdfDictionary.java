package unnamed;

// A PDF dictionary, handed on to pdfbox-android's COSDictionary (getNameAsString reads a name entry).
public class PdfDictionary extends com.tom_roush.pdfbox.cos.COSDictionary {
}
