package unnamed;

import java.io.File;

// A PDF on the device as the lists show it
public class PdfFile {
    public String path, name;
    public long size, lastModified;

    public PdfFile(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        lastModified = file.lastModified();
    }
}
