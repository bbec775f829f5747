package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTracker;
import jp.co.valvilio.InfoseekNews.analytics.Tracker;

class SearchModule
{
    /**
     * Serves Tracker with the AnalyticsTracker passed in, unchanged.
     */
    Tracker bindTracker(AnalyticsTracker tracker)
    {
        return tracker;
    }
}
