// Replaces the outside network library com.bazooka.networklibs (not served).
package com.bazooka.networklibs;

public class NetworkConfig {
    /** A system property of this name overrides the endpoint given to init. */
    public static final String PROPERTY_ENDPOINT = "networklibs.endpoint";
    private static String sEndpoint;

    public static void init(String endpoint, boolean debug) {
        sEndpoint = endpoint;
    }

    public static String getEndpoint() {
        return System.getProperty(PROPERTY_ENDPOINT, sEndpoint);
    }
}
