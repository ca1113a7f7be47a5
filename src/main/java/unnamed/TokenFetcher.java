/*
 * Builds a token from the FidProvider's current id and returns it in a PendingResult that is
 * already complete.
 */
package unnamed;

public final class TokenFetcher {
    public final FidProvider fidProvider;

    public TokenFetcher(FidProvider fidProvider) {
        this.fidProvider = fidProvider;
    }

    // A token for the current installation id.
    public PendingResult fetchToken() {
        // The result is set before it is returned, so a caller never waits on it.
        PendingResult result = new PendingResult();
        result.setResult("token:" + this.fidProvider.getId());
        return result;
    }
}
