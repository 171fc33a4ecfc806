package app.premium.billing;

/**
 * The premium screen as the billing manager (go1.e) sees it. Nothing is called through it: the
 * posted PremiumUiUpdate casts it back to PremiumActivity.
 */
public interface PremiumView {
}
