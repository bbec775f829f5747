/*
 * A single-method interface, so a lambda or a method reference such as callback::onFailure fits
 * it.
 */
package com.valvilio.tech.mobile.analytics;

/**
 * Callback that receives the exception of a request that failed to complete.
 */
public interface ExceptionCallback {
    void onFailure(Exception exception);
}
