/*
 * Gives a read-only SQLite handle to songs.db. On the first call it copies the asset of that name
 * into the app's database path; later calls open the copy already there. Once the file exists it
 * is never copied again, so a changed asset does not replace it.
 */
package com.support.android.singrecommend.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the songs database that ships in assets, copying it into the app's database path the first
 * time.
 */
public class AssetDatabaseOpenHelper {
    private static final String DB_NAME = "songs.db";

    private final Context context;

    public AssetDatabaseOpenHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            // On a fresh install the databases folder may not exist yet, and FileOutputStream
            // needs it in order to create the file.
            dbFile.getParentFile().mkdirs();
            try {
                copyDatabase(dbFile);
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private void copyDatabase(File dbFile) throws IOException {
        InputStream is = context.getAssets().open(DB_NAME);
        OutputStream os = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, so the loop copies chunks of up to 1024 bytes
        // until then.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        os.close();
        is.close();
    }
}
