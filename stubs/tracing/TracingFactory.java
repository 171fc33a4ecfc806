// Stand-in for the Firebase component factory wrapper that traces creation (type only here).
package tracing;

public class TracingFactory {
    public final Object spec;
    public final String name;

    public TracingFactory(int kind, Object spec, String name) {
        this.spec = spec;
        this.name = name;
    }
}
