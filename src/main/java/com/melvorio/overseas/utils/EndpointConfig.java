/*
 * Process-wide endpoint and credential settings: the server base URL, the sign-in token and the ad
 * placement ids that BaseViewModel copies from the server config. Kotlin callers use both the field
 * form (EndpointConfig.accessToken) and the getter form (getAccessToken()), so each value is a
 * public static field with static accessors. The base URL comes from one setting, the system
 * property "overseas.baseUrl" (or the environment variable OVERSEAS_BASE_URL), which the start
 * command and the tests point at the server; it is normalised to end with "/". The Google sign-in
 * server client id and the creator centre's page are settings read the same way, when asked for.
 */
package com.melvorio.overseas.utils;

public final class EndpointConfig {

    /** Name of the one setting that holds the server base URL. */
    public static final String BASE_URL_PROPERTY = "overseas.baseUrl";

    public static String baseUrl = readBaseUrl();

    /** Names of the settings for the Google sign-in server client id and the creator centre page URL. */
    public static final String GOOGLE_CLIENT_ID_PROPERTY = "overseas.googleClientId";
    public static final String CREATOR_URL_PROPERTY = "overseas.creatorUrl";

    /** Sign-in token, sent as "Authorization: Bearer …" when set. */
    public static String accessToken;

    // Ad slots from the server config: ad1 -> refreshToken/sessionToken, ad2 -> appKey1/placementId1,
    // ad4 -> appKey2/placementId2, ad5 -> appKey3/placementId3, ad3 -> appKey4/placementId4.
    public static String refreshToken;
    public static String sessionToken;
    public static String appKey1;
    public static String appKey2;
    public static String appKey3;
    public static String appKey4;
    public static String placementId1;
    public static String placementId2;
    public static String placementId3;
    public static String placementId4;

    private EndpointConfig() {
    }

    private static String readBaseUrl() {
        String url = setting(BASE_URL_PROPERTY, "OVERSEAS_BASE_URL");
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The system property, else the environment variable. */
    private static String setting(String property, String env) {
        String value = System.getProperty(property);
        return value == null || value.isEmpty() ? System.getenv(env) : value;
    }

    public static String getGoogleServerClientId() {
        return setting(GOOGLE_CLIENT_ID_PROPERTY, "OVERSEAS_GOOGLE_CLIENT_ID");
    }

    public static String getCreatorUrl() {
        return setting(CREATOR_URL_PROPERTY, "OVERSEAS_CREATOR_URL");
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    /** Rewarded video: config ad2. */
    public static String getRewardVideoPlacementId() {
        return placementId1;
    }

    /** Splash: config ad1. */
    public static String getSplashPlacementId() {
        return sessionToken;
    }

    /** Interstitial: config ad3. */
    public static String getInterstitialPlacementId() {
        return placementId4;
    }

    /** Native rows: config ad4. */
    public static String getNativePlacementId() {
        return placementId2;
    }
}
