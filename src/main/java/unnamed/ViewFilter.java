/*
 * Decides whether a view is of a wanted type; a subclass such as Button matches a TextView filter.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
    boolean matchesViewType(View view);
}
