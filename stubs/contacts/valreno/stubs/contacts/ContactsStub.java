package valreno.stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stands in for the phone's contacts provider (ContactsContract.AUTHORITY), which Robolectric does
 * not have. It keeps phone rows in an in-memory SQLite table whose columns carry the names of
 * ContactsContract.CommonDataKinds.Phone._ID, DISPLAY_NAME, NUMBER (data1) and
 * RawContacts.ACCOUNT_TYPE, and answers every query with the given projection, selection and
 * order on that table, whatever the URI. A run or test registers it, for example with
 * Robolectric.setupContentProvider(ContactsStub.class, ContactsContract.AUTHORITY), and fills it
 * through insert().
 */
public class ContactsStub extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                        + " data1 TEXT, account_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("phones", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("phones", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("phones", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
