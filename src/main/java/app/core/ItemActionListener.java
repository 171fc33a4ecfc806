/*
 * Callbacks for item clicks, sort changes, language selection and page changes.
 */
package app.core;

import android.view.View;

public interface ItemActionListener {
    void onItemClicked(View view, int position);

    void onSortChanged(int sortType);

    void onLanguageSelected(String language);

    void onPageChanged(int page);
}
