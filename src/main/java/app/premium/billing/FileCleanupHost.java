package app.premium.billing;

/**
 * Process-wide premium flag of the premium library, raised by PremiumUiUpdate when a purchase is
 * found (the name is an R8 leftover; unrelated to the delete dialog or the cast helper of the
 * same simple name).
 */
public final class FileCleanupHost {
    public static boolean premiumUnlocked;
}
