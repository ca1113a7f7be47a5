package unnamed;

import java.util.ArrayList;

/**
 * A list that is built by adding to it.
 */
public final class ListAccumulator extends ArrayList {
}
