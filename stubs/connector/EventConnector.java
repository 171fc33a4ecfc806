// Stand-in for the Firebase AnalyticsConnector.
package connector;

public interface EventConnector {
}
