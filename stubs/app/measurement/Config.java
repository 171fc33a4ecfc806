// Stand-in for the Google Analytics measurement config: every flag is off.
package app.measurement;

public class Config {
    public boolean isEnabled(Object appId, Object flag) {
        return false;
    }
}
