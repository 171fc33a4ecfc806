// Stand-in for the Firebase component factory wrapper that traces creation (type only here).
package tracing;

public class TracingFactory {
    public TracingFactory(int kind, Object spec, String name) {
    }
}
