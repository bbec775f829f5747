package jp.co.valvilio.InfoseekNews.availability;

/**
 * Availability and readiness are reported as two separate checks.
 */
public interface Availability {

    boolean isAvailable();

    boolean isReady();
}
