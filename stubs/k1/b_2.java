// Stand-in for Material's ViewUtils.RelativePadding (start, top, end, bottom padding of a view).
package k1;

public final class b_2 {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public b_2(b_2 other) {
        this.start = other.start;
        this.top = other.top;
        this.end = other.end;
        this.bottom = other.bottom;
    }
}
