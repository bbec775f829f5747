/*
 * Assigns MaintenanceActivity's network-status field from outside the class, which works because
 * that field is package-private.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.maintenance;

import jp.co.valvilio.InfoseekNews.availability.Availability;

public final class MaintenanceActivityInjector {

    public static void setNetworkStatus(MaintenanceActivity instance, Availability networkStatus) {
        instance.networkStatus = networkStatus;
    }
}
