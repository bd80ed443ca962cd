package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's one database: opened files (newest last by rowid), the last page read per file, bookmarks
public class PdfDatabaseHelper extends SQLiteOpenHelper {
    private static PdfDatabaseHelper instance;
    public final Context context;
    // Callers pair each openDatabase with a closeDatabase; the database closes when the last one does
    private int openCount;
    private SQLiteDatabase database;

    private PdfDatabaseHelper(Context context) {
        super(context, "pdf_reader.db", null, 1);
        this.context = context;
    }

    public static synchronized PdfDatabaseHelper getInstance(Context context) {
        // A new application (as each test starts) gets a helper of its own
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new PdfDatabaseHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history_pdfs (path TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE last_opened_page (path TEXT PRIMARY KEY, page_number INTEGER)");
        db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, title TEXT, page_number INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount++ == 0) database = getWritableDatabase();
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0) database.close();
    }

    // Records the file as the most recently opened one
    public void updateFileEntry(String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        openDatabase().replace("history_pdfs", null, values);
        closeDatabase();
    }
}
