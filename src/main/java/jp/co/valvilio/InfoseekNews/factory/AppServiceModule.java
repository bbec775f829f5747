/*
 * Builds a new AvailabilityImpl around the given Application on every call and holds no state of
 * its own.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.availability.Availability;
import jp.co.valvilio.InfoseekNews.availability.AvailabilityImpl;

class AppServiceModule
{
    Availability provideAvailability(final Application application)
    {
        return new AvailabilityImpl(application);
    }
}
