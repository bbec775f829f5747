package com.valvilio.tech.mobile.analytics;

import android.net.Uri;
import android.webkit.CookieManager;

/**
 * Handles cookie writing.
 */
class CookieWriter {
    private final CookieManager cookieManager = CookieManager.getInstance();
    /**
     * Holds the provider whose domain last received the cookie; updateCookies compares against it.
     */
    CookieDomainProvider domainProvider = CookieDomainProvider.DEFAULT;

    /**
     * Clears the ra_uid cookie for the given domain.
     *
     * @param uidCookieDomain the domain to clean ra_uid cookie from
     */
    void clearUidCookie(String uidCookieDomain) {
        // A null or empty domain is a no-op.
        if (uidCookieDomain == null || uidCookieDomain.isEmpty()) {
            return;
        }
        cookieManager.setAcceptCookie(true);
        // max-age=0 expires the cookie immediately; flush persists the change.
        cookieManager.setCookie(uidCookieDomain, "ra_uid=;max-age=0");
        cookieManager.flush();
    }

    /**
     * Sets the ra_uid cookie holding rat_uid and a_uid for the given domain.
     *
     * @param uidCookieDomain the domain where to set UID cookies
     * @param ratUid          the analytics/RAT UID
     * @param aUid            the advertising UID
     */
    void setUidCookies(String uidCookieDomain, String ratUid, String aUid) {
        if (uidCookieDomain == null || uidCookieDomain.isEmpty() || ratUid == null || aUid == null) {
            return;
        }

        String format = "rat_uid=%s;a_uid=%s";
        String cookieValue = String.format(format, ratUid, aUid);
        // Uri.encode escapes '=' and ';', so both pairs stay inside the single ra_uid value, e.g.
        // "rat_uid%3Da%3Ba_uid%3Db".
        cookieManager.setCookie(uidCookieDomain, "ra_uid=" + Uri.encode(cookieValue));
        cookieManager.flush();
    }

    /**
     * Updates the UID cookies, clearing them from the previous domain when the domain changes.
     */
    void updateCookies(CookieDomainProvider domainProvider, String trackingUid, String advertisingId) {
        // Without a tracking UID nothing changes, not even the clearing of a previous domain.
        if (trackingUid == null) {
            // no cookie for you!
            return;
        }

        // A missing advertising ID becomes a fixed zero UUID, so the cookie is still written.
        if (advertisingId == null || advertisingId.isEmpty()) {
            advertisingId = "00000000-0000-0000-0000-000000000000";
        }

        if (domainProvider != null) {
            String previousDomain = this.domainProvider.getDomain();
            String newDomain = domainProvider.getDomain();
            // The old domain's cookie is removed when the domain changes or the new one is empty.
            if (newDomain == null || newDomain.isEmpty() || !domainProvider.getDomain().equals(previousDomain)) {
                clearUidCookie(previousDomain);
            }
            this.domainProvider = domainProvider;
        }

        // An empty or null domain leaves no cookie set.
        String domain = this.domainProvider.getDomain();
        if (domain != null && !domain.isEmpty()) {
            setUidCookies(domain, trackingUid, advertisingId);
        }
    }
}
