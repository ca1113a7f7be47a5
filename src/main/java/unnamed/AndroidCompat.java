/*
 * Wraps Android platform calls that differ across SDK levels and queries the contacts provider for
 * raw contacts and their accounts. Checks on Build.VERSION.SDK_INT choose between newer and older
 * APIs, falling back to a default or null when neither applies. The raw contact queries build
 * AND-joined selections with positional arguments and close their cursors. pickRawContactId scores
 * raw contacts by the data rows in a ContactData and falls back to queryRawContactIds with an
 * account from the supplied ValueSource.
 */
package unnamed;

import android.accounts.Account;
import android.app.ActivityOptions;
import android.app.Notification;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.ContactsContract;
import android.window.BackEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class AndroidCompat {
   /**
    * The frame time is read only on BAKLAVA and later; older releases report 0 in its place.
    */
   public static final BackEventData toBackEventData(BackEvent event) {
      return new BackEventData(
         event.getSwipeEdge(),
         event.getProgress(),
         event.getTouchX(),
         event.getTouchY(),
         Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA ? event.getFrameTimeMillis() : 0L
      );
   }

   public static final List getHostAddresses(NsdServiceInfo info) {
      // From UPSIDE_DOWN_CAKE the service can carry several addresses, each turned into its text
      // form in the order returned. Older releases expose one host, giving a one-element list, or
      // an empty list when the host or its address is null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         List<InetAddress> hostAddresses = info.getHostAddresses();
         ArrayList list = new ArrayList<>(CollectionSizing.sizeHint(hostAddresses));
         for (InetAddress address : hostAddresses) {
            list.add(address.getHostAddress());
         }
         return list;
      }
      InetAddress host = info.getHost();
      String hostAddress;
      if (host != null) {
         hostAddress = host.getHostAddress();
      } else {
         hostAddress = null;
      }
      if (hostAddress != null) {
         return ListFactory.singletonList(hostAddress);
      }
      return EmptyListValue.INSTANCE;
   }

   // Returns the service host name with a ".local" suffix, or null where the platform cannot report it.
   public static final String getHostname(NsdServiceInfo info) {
      int sdk = Build.VERSION.SDK_INT;
      // The host name is readable on BAKLAVA and later, or on R and later when the TIRAMISU
      // extension version is at least 17. Everywhere else the method returns null without touching
      // the service info.
      if (sdk < Build.VERSION_CODES.BAKLAVA && (sdk < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU) < 17)) {
         return null;
      }
      String hostname = info.getHostname();
      // Example: "printer" becomes "printer.local", while "printer.local" and "printer.local." are
      // returned as they are, as is a null host name.
      if (hostname != null && !hostname.endsWith(".local") && !info.getHostname().endsWith(".local.")) {
         return info.getHostname().concat(".local");
      }
      return info.getHostname();
   }

   /**
    * Returns the encoded accounts of the raw contacts joined to the contact id; the selection
    * already excludes rows whose account type or name is null.
    */
   public static List getAccountsForContact(ContentResolver resolver, String contactId) {
      Uri uri = ContactsContract.RawContacts.CONTENT_URI;
      Cursor cursor = resolver.query(
         uri,
         new String[]{"account_type", "account_name"},
         "contact_id = ? AND account_type IS NOT NULL AND account_name IS NOT NULL",
         new String[]{contactId},
         null
      );
      ArrayList list = null;
      EmptyListValue emptyList = EmptyListValue.INSTANCE;
      if (cursor != null) {
         try (Cursor rows = cursor) {
            Iterable accounts;
            if (!rows.moveToFirst()) {
               accounts = emptyList;
            } else {
               ListAccumulator builder = ListFactory.newBuilder();
               do {
                  String accountType = CursorReader.getString(rows, "account_type");
                  String accountName = CursorReader.getString(rows, "account_name");
                  // Rows with an empty type or name add null, which the filter below drops, so
                  // they never reach the result.
                  builder.add(accountName != null && accountName.length() != 0 && accountType != null && accountType.length() != 0
                        ? new AccountKey(accountType, accountName)
                        : null);
               } while (rows.moveToNext());
               accounts = ListFactory.build(builder);
            }
            // Null entries are removed and the rest gathered into a set, so an equal account key
            // from a second raw contact is not encoded twice.
            Iterable distinct = CollectionOps.toSet(CollectionOps.filterNotNull(accounts));
            list = new ArrayList<>(CollectionSizing.sizeHint(distinct));
            for (AccountKey key : (Iterable<AccountKey>) distinct) {
               list.add(key.encoded());
            }
         }
      }
      if (list == null) {
         return emptyList;
      }
      return list;
   }

   /**
    * Builds a map from key to encoded account list out of what AccountIdCollector stores in
    * accountsById; an empty id list returns an empty map without any query.
    */
   public static Map getAccountsForRawContacts(ContentResolver resolver, List rawContactIds) {
      if (rawContactIds.isEmpty()) {
         return EmptyMapValue.INSTANCE;
      }
      LinkedHashMap accountsById = new LinkedHashMap<>();
      int i = 0;
      AccountIdCollector collector = new AccountIdCollector(resolver, accountsById, 0);
      if (!rawContactIds.isEmpty()) {
         // Queries the ids in chunks of 900.
         ArrayList chunks = CollectionOps.chunked(rawContactIds, 900);
         int size = chunks.size();
         while (i < size) {
            Object chunk = chunks.get(i);
            i++;
            // Each chunk goes to the collector in list order, and every call adds to the same
            // accountsById map, so results from all chunks merge into one.
            collector.collect(chunk);
         }
      }
      // The result is a LinkedHashMap filled in accountsById's order, so keys keep the order in
      // which the collector first stored them.
      Map result = new LinkedHashMap<>(MapFactory.capacityFor(accountsById.size()));
      for (Map.Entry entry : (Set<Map.Entry>) accountsById.entrySet()) {
         Object key = entry.getKey();
         Iterable accounts = (Set) entry.getValue();
         ArrayList encoded = new ArrayList<>(CollectionSizing.sizeHint(accounts));
         for (AccountKey account : (Iterable<AccountKey>) accounts) {
            encoded.add(account.encoded());
         }
         result.put(key, encoded);
      }
      return result;
   }

   /**
    * Tries the BAKLAVA default-account API first. When it gives no account with a non-empty name
    * and type, it falls through to the Settings default on TIRAMISU and later, and returns null
    * otherwise or below TIRAMISU.
    */
   public static AccountKey getDefaultAccount(ContentResolver resolver) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= Build.VERSION_CODES.BAKLAVA) {
         ContactsContract.RawContacts.DefaultAccount.DefaultAccountAndState state =
               ContactsContract.RawContacts.DefaultAccount.getDefaultAccountForNewContacts(resolver);
         Account account = state.getAccount();
         if (account != null && account.name.length() > 0 && account.type.length() > 0) {
            return new AccountKey(Objects.requireNonNull(account.type), Objects.requireNonNull(account.name));
         }
      }

      Account defaultAccount;
      if (sdk >= Build.VERSION_CODES.TIRAMISU) {
         defaultAccount = ContactsContract.Settings.getDefaultAccount(resolver);
      } else {
         defaultAccount = null;
      }
      if (defaultAccount != null && defaultAccount.name.length() > 0 && defaultAccount.type.length() > 0) {
         return new AccountKey(Objects.requireNonNull(defaultAccount.type), Objects.requireNonNull(defaultAccount.name));
      }
      return null;
   }

   // Picks the raw contact id that owns the most data rows; otherwise the first raw contact of the
   // provided account, otherwise the first given id.
   public static long pickRawContactId(ContentResolver resolver, ContactData contactData, String contactId,
         List rawContactIds, ValueSource accountProvider) throws IOException {
      boolean empty = rawContactIds.isEmpty();
      Long best = null;
      if (!empty) {
         // Ids are copied as decimal strings into a set so that the rawContactId strings on data
         // rows can be checked by membership before any parsing.
         ArrayList idStrings = new ArrayList<>(CollectionSizing.sizeHint(rawContactIds));
         Iterator idIterator = rawContactIds.iterator();
         while (idIterator.hasNext()) {
            idStrings.add(String.valueOf(((Number) idIterator.next()).longValue()));
         }
         Set idSet = CollectionOps.toSet(idStrings);
         LongCounter counts = new LongCounter();
         Iterator countIterator = rawContactIds.iterator();
         while (countIterator.hasNext()) {
            // Every given id starts with a count of 0, so an id with no data rows still takes part
            // in the choice below.
            counts.put(((Number) countIterator.next()).longValue(), 0);
         }

         // Each data kind counts one row toward its raw contact: the name row if present, then
         // every phone, email, address, event, nickname, IM, group, website and relation row.
         NameRow name = contactData.name;
         if (name != null) {
            DataRow row = name.row;
            if (row != null) {
               countMatch(idSet, rawContactIds, counts, row);
            }
         }
         for (Object phone : contactData.phones) {
            countMatch(idSet, rawContactIds, counts, ((PhoneRow) phone).row);
         }
         for (Object email : contactData.emails) {
            countMatch(idSet, rawContactIds, counts, ((EmailRow) email).row);
         }
         for (Object address : contactData.addresses) {
            countMatch(idSet, rawContactIds, counts, ((AddressRow) address).row);
         }
         for (Object event : contactData.events) {
            countMatch(idSet, rawContactIds, counts, ((EventRow) event).row);
         }
         for (Object nickname : contactData.nicknames) {
            countMatch(idSet, rawContactIds, counts, ((NicknameRow) nickname).row);
         }
         for (Object im : contactData.ims) {
            countMatch(idSet, rawContactIds, counts, ((ImRow) im).row);
         }
         for (Object group : contactData.groups) {
            countMatch(idSet, rawContactIds, counts, ((GroupRow) group).row);
         }
         for (Object website : contactData.websites) {
            countMatch(idSet, rawContactIds, counts, ((WebsiteRow) website).row);
         }
         for (Object relation : contactData.relations) {
            countMatch(idSet, rawContactIds, counts, ((RelationRow) relation).row);
         }

         // Finds the entry with the highest count. The strict comparison keeps the earliest one on
         // ties, so counts {11: 2, 12: 3, 13: 3} in that iteration order pick 12.
         Iterator entries = counts.asMap().entrySet().iterator();
         Object top;
         if (!entries.hasNext()) {
            top = null;
         } else {
            top = entries.next();
            if (entries.hasNext()) {
               int topCount = ((Number) ((Map.Entry) top).getValue()).intValue();
               do {
                  Object next = entries.next();
                  int count = ((Number) ((Map.Entry) next).getValue()).intValue();
                  if (topCount < count) {
                     top = next;
                     topCount = count;
                  }
               } while (entries.hasNext());
            }
         }
         Map.Entry entry = (Map.Entry) top;
         if (entry != null) {
            best = (Long) entry.getKey();
         }
      }

      if (best != null) {
         return best;
      }
      // Reached when the ids were empty or no count entry was found. The provider's account, if
      // any, is used to look up that contact's raw contacts, and the first id found is returned.
      AccountKey account = (AccountKey) accountProvider.get();
      if (account != null) {
         Long first = (Long) CollectionOps.firstOrNull(queryRawContactIds(account, resolver, contactId));
         if (first != null) {
            return first;
         }
         // If that account has no raw contact for the contact, the first given id is used, as it
         // is when the provider yields no account.
         return ((Number) CollectionOps.first(rawContactIds)).longValue();
      }
      return ((Number) CollectionOps.first(rawContactIds)).longValue();
   }

   // Counts one data row for its raw contact when that raw contact is among the given ids.
   public static final void countMatch(Set idSet, List rawContactIds, LongCounter counts, DataRow row) {
      String rawId;
      if (row != null) {
         rawId = row.rawContactId;
      } else {
         rawId = null;
      }
      // A row counts only when its rawContactId string is one of the given ids and also parses to
      // a Long that the list contains; unparsable ids are skipped.
      if (rawId != null && idSet.contains(rawId)) {
         Long id = LongParsers.parseLong(rawId);
         if (id != null && rawContactIds.contains(id)) {
            counts.put(id, ((Number) counts.getOrDefault(id, 0)).intValue() + 1);
         }
      }
   }

   /**
    * Lists raw contact ids for one account, limited to one contact when contactId is not null.
    * Example: contactId "7" gives "account_type = ? AND account_name = ? AND contact_id = ?" with
    * arguments [type, name, "7"]. These stay in step because each clause and its argument are
    * added together.
    */
   public static List queryRawContactIds(AccountKey accountKey, ContentResolver resolver, String contactId) throws IOException {
      ArrayList selection = MutableListFactory.of(new String[]{"account_type = ?", "account_name = ?"});
      ArrayList args = MutableListFactory.of(new String[]{accountKey.accountType, accountKey.accountName});
      if (contactId != null) {
         selection.add("contact_id = ?");
         args.add(contactId);
      }

      String where = String.join(" AND ", selection);
      String[] whereArgs = (String[]) args.toArray(new String[0]);
      Uri uri = ContactsContract.RawContacts.CONTENT_URI;
      Cursor cursor = resolver.query(uri, new String[]{"_id"}, where, whereArgs, null);
      EmptyListValue emptyList = EmptyListValue.INSTANCE;
      ArrayList ids;
      if (cursor != null) {
         try (Cursor rows = cursor) {
            Iterable values;
            if (!rows.moveToFirst()) {
               values = emptyList;
            } else {
               ListAccumulator builder = ListFactory.newBuilder();
               do {
                  builder.add(CursorReader.getLong(rows, "_id"));
               } while (rows.moveToNext());
               values = ListFactory.build(builder);
            }
            // Null ids read from the cursor are dropped; ids is left null only when the resolver
            // gave no cursor, and that case returns an empty list.
            ids = CollectionOps.filterNotNull(values);
         }
      } else {
         ids = null;
      }

      if (ids == null) {
         return emptyList;
      }
      return ids;
   }

   /**
    * Same query as queryRawContactIds with the filters swapped: the contact id is always required
    * and the account is optional, so a null accountKey lists every raw contact of the contact.
    */
   public static List queryRawContactIdsForContact(AccountKey accountKey, ContentResolver contentResolver, String contactId) throws IOException {
      ArrayList selection = MutableListFactory.of(new String[]{"contact_id = ?"});
      ArrayList args = MutableListFactory.of(new String[]{contactId});
      if (accountKey != null) {
         selection.add("account_type = ?");
         args.add(accountKey.accountType);
         selection.add("account_name = ?");
         args.add(accountKey.accountName);
      }

      Uri uri = ContactsContract.RawContacts.CONTENT_URI;
      Cursor cursor = contentResolver.query(uri, new String[]{"_id"},
            String.join(" AND ", selection),
            (String[]) args.toArray(new String[0]), null);
      EmptyListValue emptyList = EmptyListValue.INSTANCE;
      ArrayList ids;
      if (cursor != null) {
         try (Cursor rows = cursor) {
            Iterable values;
            if (!rows.moveToFirst()) {
               values = emptyList;
            } else {
               ListAccumulator builder = ListFactory.newBuilder();
               do {
                  builder.add(CursorReader.getLong(rows, "_id"));
               } while (rows.moveToNext());
               values = ListFactory.build(builder);
            }
            ids = CollectionOps.filterNotNull(values);
         }
      } else {
         ids = null;
      }

      if (ids == null) {
         return emptyList;
      }
      return ids;
   }

   public static long getThreadId(Thread thread) {
      // Thread.threadId is used on BAKLAVA and later, and Thread.getId on older releases.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
         return thread.threadId();
      }
      return thread.getId();
   }

   public static void setAllowPassThroughOnTouchOutside(ActivityOptions options, boolean allow) {
      options.setAllowPassThroughOnTouchOutside(allow);
   }

   public static void clearShortCriticalText(Notification.Builder builder) {
      builder.setShortCriticalText(null);
   }
}
