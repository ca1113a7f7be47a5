/*
 * Pairs an account type with an account name so the pair works as a set element or a map key.
 */
package unnamed;

import java.util.Objects;

/**
 * An account, equal to another with the same type and name.
 */
public final class AccountKey {
    public final String accountType;
    public final String accountName;

    public AccountKey(String accountType, String accountName) {
        this.accountType = accountType;
        this.accountName = accountName;
    }

    // Type and name in one string, for example "com.google|ana@example.com".
    public String encoded() {
        return this.accountType + "|" + this.accountName;
    }

    @Override
    public boolean equals(Object other) {
        // Equality needs both fields equal. hashCode combines the same two fields, so equal keys
        // always hash alike.
        return other instanceof AccountKey && ((AccountKey) other).accountType.equals(this.accountType)
                && ((AccountKey) other).accountName.equals(this.accountName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.accountType, this.accountName);
    }
}
