package com.valvilio.tech.mobile.analytics;

/**
 * Provides domain that will be used to store the tracking cookie.
 */
public abstract class CookieDomainProvider {

    /**
     * Default provider returning the standard cookie domain.
     */
    static final CookieDomainProvider DEFAULT = new CookieDomainProvider() {
        @Override
        public String getDomain() {
            // The leading dot lets the cookie match this domain and all of its subdomains.
            return ".analytics.example";
        }
    };

    /**
     * @return The domain that will be used to store the tracking cookie.
     */
    public abstract String getDomain();
}
