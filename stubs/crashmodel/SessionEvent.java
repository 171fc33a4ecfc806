// Stand-in for the Crashlytics session event model (type only).
package crashmodel;

public class SessionEvent {
}
