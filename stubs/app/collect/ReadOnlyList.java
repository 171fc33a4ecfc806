// Stand-in for Guava ImmutableList (R8 names s8.o0_2, collect.IndexedList): a fixed list over a
// copied array. y = copy of an array, D = a one-element list.
package app.collect;

import java.util.AbstractList;

public final class ReadOnlyList<E> extends AbstractList<E> {
    private final Object[] items;
    public final int size;

    private ReadOnlyList(Object[] items) {
        this.items = items;
        this.size = items.length;
    }

    public static <E> ReadOnlyList<E> y(Object[] items) {
        return new ReadOnlyList<>(items.clone());
    }

    public static <E> ReadOnlyList<E> D(E item) {
        if (item == null) {
            throw new NullPointerException();
        }
        return new ReadOnlyList<>(new Object[]{item});
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return (E) items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
