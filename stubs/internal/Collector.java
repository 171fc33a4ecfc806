// Stand-in for kotlinx.coroutines.flow.internal.SafeCollector under a renamed package (type only).
package internal;

public class Collector {
}
