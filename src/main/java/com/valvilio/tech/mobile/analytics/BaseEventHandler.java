package com.valvilio.tech.mobile.analytics;

// Base class to be used when making event handlers
/* package */ abstract class BaseEventHandler implements AnalyticsHandler {
}
