package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTracker;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

class SearchModule
{
    /**
     * Serves EventTracker with the AnalyticsTracker passed in, unchanged.
     */
    EventTracker bindTracker(AnalyticsTracker tracker)
    {
        return tracker;
    }
}
