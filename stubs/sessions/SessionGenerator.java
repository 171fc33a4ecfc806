// Stand-in for the Firebase Sessions session generator (type only).
package sessions;

public class SessionGenerator {
}
