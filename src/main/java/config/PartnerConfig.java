package config;

/** The library (tenant) this build of the app serves. */
public final class PartnerConfig {
    public static int partnerId = 1;
    public static int clientId = 1;
}
