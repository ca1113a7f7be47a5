package unnamed;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the system contacts provider, which is not available here: an in-memory SQLite
 * raw_contacts table (_id, contact_id, account_type, account_name) that answers query() with the
 * selection and arguments it is given, insert(), and call() for the default account (get and set).
 * Register it for ContactsContract.AUTHORITY where the app runs.
 */
public final class ContactsProviderStub extends ContentProvider {
    private SQLiteDatabase database;
    private String defaultAccountName;
    private String defaultAccountType;

    @Override
    public boolean onCreate() {
        this.database = SQLiteDatabase.create(null);
        this.database.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored and every query reads raw_contacts, unlike the real contacts
        // provider, which picks its table from the URI.
        return this.database.query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, this.database.insert("raw_contacts", null, values));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        if ("setDefaultAccount".equals(method)) {
            this.defaultAccountName = extras.getString("account_name");
            this.defaultAccountType = extras.getString("account_type");
        } else if ("queryDefaultAccount".equals(method) && this.defaultAccountName != null && this.defaultAccountType != null) {
            answer.putParcelable("key_default_account", new Account(this.defaultAccountName, this.defaultAccountType));
        }
        return answer;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, where the real contacts provider returns the MIME
        // type of the row or directory.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return this.database.delete("raw_contacts", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return this.database.update("raw_contacts", values, selection, selectionArgs);
    }
}
