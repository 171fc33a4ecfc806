// Stand-in for the Crashlytics / Remote Config rollout assignment value.
package app.rollout;

public class RolloutEntry {
    public final String rolloutId;
    public final String parameterKey;
    public final String parameterValue;
    public final String variantId;
    public final long templateVersion;

    public RolloutEntry(String rolloutId, String parameterKey, String parameterValue, String variantId,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.variantId = variantId;
        this.templateVersion = templateVersion;
    }
}
