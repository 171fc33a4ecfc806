// Stand-in for ExoPlayer's TimedValueQueue used by the spherical frame-rotation queue (misnamed;
// nothing to do with billing). Type and constructor only.
package app.billing;

public class SubscriptionUpdateParams {
}
