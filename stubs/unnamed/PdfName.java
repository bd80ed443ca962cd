package unnamed;

import com.tom_roush.pdfbox.cos.COSName;

// PDF name keys, as pdfbox-android's COSName: an action dictionary's type sits under /S.
public class PdfName {
    public static final COSName ACTION_TYPE = COSName.S;
}
