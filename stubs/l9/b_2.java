// Stand-in for Crashlytics' FileStore: the folder its marker files go in (H). Nothing leaves the process.
package l9;

public final class b_2 {
    public Object H;
}
