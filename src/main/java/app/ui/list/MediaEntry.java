/*
 * Immutable record of an id, title and path; the constructor takes title before path.
 */
package app.ui.list;

public final class MediaEntry {
    public final long id;
    public final String path;
    public final String title;

    public MediaEntry(long id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }
}
