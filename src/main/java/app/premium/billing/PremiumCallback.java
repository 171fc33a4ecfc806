package app.premium.billing;

/**
 * Result of the premium screen: PremiumDialog hands the "premium" extra of the
 * library.action.update.PREMIUM broadcast to it (receiver kind 17).
 */
public interface PremiumCallback {
    void onPremiumResult(boolean purchased);
}
