/*
 * Runs AndroidCompat's contact account lookups against a stub provider registered with
 * Robolectric, seeding raw contacts through the content resolver. The tests cover account listing,
 * chunked lookup by raw contact id, reading the default account, choosing a raw contact, and
 * querying raw contact ids. The stub is registered again before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.ContactsContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registering the stub under the contacts authority sends every resolver call on
        // ContactsContract URIs to it.
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private long insert(long contactId, String type, String name) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("account_type", type);
        values.put("account_name", name);
        // The resolver returns the new row's URI; its last segment is the id that later assertions
        // compare against.
        return ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
    }

    /**
     * Only the name, phones and emails matter to these tests, so the seven remaining lists are
     * empty.
     */
    private static ContactData contact(NameRow name, List phones, List emails) {
        List none = Collections.emptyList();
        return new ContactData(name, phones, emails, none, none, none, none, none, none, none);
    }

    @Test
    public void listsTheAccountsOfAContact() {
        // The duplicate g|a@x collapses to one entry and the row with an empty type is left out,
        // so contact 5 gives g|a@x and w|c. Contact 6's row is excluded, and the unknown contact 9
        // gives an empty list.
        insert(5, "g", "a@x");
        insert(5, "g", "a@x");
        insert(5, "", "b");
        insert(5, "w", "c");
        insert(6, "g", "z");
        assertEquals(Arrays.asList("g|a@x", "w|c"), AndroidCompat.getAccountsForContact(resolver, "5"));
        assertEquals(Collections.emptyList(), AndroidCompat.getAccountsForContact(resolver, "9"));
    }

    @Test
    public void listsTheAccountsOfRawContactsInChunks() {
        List ids = new ArrayList();
        // Every one of the 1000 ids must come back, each mapped to its own single account.
        for (int i = 0; i < 1000; i++) {
            ids.add(insert(1, "g", "n" + i));
        }
        Map accounts = AndroidCompat.getAccountsForRawContacts(resolver, ids);
        assertEquals(1000, accounts.size());
        assertEquals(Collections.singletonList("g|n999"), accounts.get(ids.get(999)));
        // An empty id list returns the shared EmptyMapValue instance rather than a new map.
        assertSame(EmptyMapValue.INSTANCE, AndroidCompat.getAccountsForRawContacts(resolver, Collections.emptyList()));
    }

    @Test
    public void readsTheDefaultAccount() {
        // Nothing is set yet, so the result is null; after account a@x of type g is set, the
        // result is an AccountKey with the type first.
        assertNull(AndroidCompat.getDefaultAccount(resolver));
        ContactsContract.Settings.setDefaultAccount(resolver, new Account("a@x", "g"));
        assertEquals(new AccountKey("g", "a@x"), AndroidCompat.getDefaultAccount(resolver));
    }

    @Test
    public void picksTheRawContactOwningMostRows() throws IOException {
        List ids = Arrays.asList(10L, 11L, 12L);
        // Raw contact 11 owns two rows, while 10 and 99 own one each, and 99 is not a candidate,
        // so 11 is picked.
        ContactData most = contact(new NameRow(new DataRow("10")),
                Arrays.asList(new PhoneRow(new DataRow("11")), new PhoneRow(new DataRow("99"))),
                Arrays.asList(new EmailRow(new DataRow("11"))));
        assertEquals(11L, AndroidCompat.pickRawContactId(resolver, most, "7", ids, () -> null));
        // In a one-to-one tie between 12 and 11, raw contact 11 is picked; it is both earlier in
        // the list and the smaller id.
        ContactData tie = contact(null, Arrays.asList(new PhoneRow(new DataRow("12"))), Arrays.asList(new EmailRow(new DataRow("11"))));
        assertEquals(11L, AndroidCompat.pickRawContactId(resolver, tie, "7", ids, () -> null));
        ContactData none = contact(null, Collections.emptyList(), Collections.emptyList());
        // When no candidate owns a row, the first id in the list, 12, is picked, not the smallest.
        assertEquals(12L, AndroidCompat.pickRawContactId(resolver, none, "7", Arrays.asList(12L, 10L), () -> null));
        insert(7, "g", "other");
        long owned = insert(7, "g", "a@x");
        // With no candidates, the pick falls to contact 7's raw contact in the default account
        // given by the supplier, not to the earlier row for contact 7 under account other.
        assertEquals(owned, AndroidCompat.pickRawContactId(resolver, none, "7", Collections.emptyList(), () -> new AccountKey("g", "a@x")));
    }

    @Test
    public void queriesRawContactIdsByAccountAndContact() throws IOException {
        long first = insert(7, "g", "a@x");
        long second = insert(8, "g", "a@x");
        long other = insert(7, "w", "b");
        AccountKey account = new AccountKey("g", "a@x");
        // Without a contact id, every raw contact in the account comes back in insert order; with
        // contact 7, only first comes back.
        assertEquals(Arrays.asList(first, second), AndroidCompat.queryRawContactIds(account, resolver, null));
        assertEquals(Arrays.asList(first), AndroidCompat.queryRawContactIds(account, resolver, "7"));
        // A null account takes every raw contact of contact 7 whatever its account, while account
        // w|b narrows the result to other.
        assertEquals(Arrays.asList(first, other), AndroidCompat.queryRawContactIdsForContact(null, resolver, "7"));
        assertEquals(Arrays.asList(other), AndroidCompat.queryRawContactIdsForContact(new AccountKey("w", "b"), resolver, "7"));
    }
}
