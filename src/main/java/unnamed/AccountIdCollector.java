/*
 * Looks up the account type and account name of one batch of raw contact ids in the contacts
 * provider. It merges the accounts into a shared map from id to a set of AccountKey. collect can
 * be called once per batch, and the map keeps growing across calls because it is never cleared
 * here.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Collects the accounts of a chunk of raw contact ids into accountsById, one set per id.
 */
public final class AccountIdCollector {
    public final int kind;
    public final ContentResolver resolver;
    public final Map accountsById;

    public AccountIdCollector(ContentResolver resolver, Map accountsById, int kind) {
        this.kind = kind;
        this.resolver = resolver;
        this.accountsById = accountsById;
    }

    public final void collect(Object chunk) {
        // The chunk arrives untyped and must be a List of Number; any other element type fails
        // with ClassCastException.
        List ids = (List) chunk;
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(((Number) ids.get(i)).longValue());
        }
        // One placeholder per id, so three ids give "_id IN (?,?,?)". The ids travel as selection
        // arguments, never in the SQL text.
        String where = "_id IN (" + String.join(",", Collections.nCopies(args.length, "?")) + ")";
        Cursor cursor = this.resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{"_id", "account_type", "account_name"}, where, args, null);
        // ContentResolver.query answers null when the provider can't be reached; the map is then
        // left unchanged.
        if (cursor == null) {
            return;
        }
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor rows = cursor) {
            while (rows.moveToNext()) {
                Long id = CursorReader.getLong(rows, "_id");
                String accountType = CursorReader.getString(rows, "account_type");
                String accountName = CursorReader.getString(rows, "account_name");
                // A row counts only when it has an id and both account fields are non-empty. The
                // set keeps accounts in first-seen order and drops repeats through
                // AccountKey.equals.
                if (id != null && accountType != null && !accountType.isEmpty() && accountName != null && !accountName.isEmpty()) {
                    ((LinkedHashSet) this.accountsById.computeIfAbsent(id, key -> new LinkedHashSet()))
                            .add(new AccountKey(accountType, accountName));
                }
            }
        }
    }
}
