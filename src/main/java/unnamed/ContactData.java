/*
 * Groups everything read for one contact: a single name row, plus a list for each other kind of
 * data.
 */
package unnamed;

import java.util.List;

/**
 * A contact's data rows by kind.
 */
public final class ContactData {
    public final NameRow name;
    public final List phones;
    public final List emails;
    public final List addresses;
    public final List events;
    public final List nicknames;
    public final List ims;
    public final List groups;
    public final List websites;
    public final List relations;

    /**
     * The lists are stored as given, not copied, so later changes the caller makes to them show
     * through this object.
     */
    public ContactData(NameRow name, List phones, List emails, List addresses, List events, List nicknames, List ims, List groups, List websites, List relations) {
        this.name = name;
        this.phones = phones;
        this.emails = emails;
        this.addresses = addresses;
        this.events = events;
        this.nicknames = nicknames;
        this.ims = ims;
        this.groups = groups;
        this.websites = websites;
        this.relations = relations;
    }
}
