/*
 * A list with a cursor index, where hasMore compares the index to the list size. The no-argument
 * constructor starts the index at 128, so an empty buffer reports no more items. The list
 * constructor leaves the index at 0. getItems returns a read-only snapshot copied under the lock.
 */
package app.rollout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBuffer {
    public final List items;
    public int index;

    public ItemBuffer() {
        items = new ArrayList();
        this.index = 128;
    }

    public final synchronized List getItems() {
        return Collections.unmodifiableList(new ArrayList(items));
    }

    public ItemBuffer(ArrayList arrayList) {
        items = arrayList;
    }

    public final boolean hasMore() {
        return index < items.size();
    }
}
