/*
 * Keeps internal flags in the internal_configuration file and upgrades its keys step by step up to
 * version 4.
 */
package jp.co.valvilio.InfoseekNews.config;

import android.content.Context;

public class InternalConfigStore extends BasePreferences implements ConfigStore {

	public InternalConfigStore(Context context) {
		super(context, "internal_configuration");
	}

	@Override
	public void migrate() {
		int version = getInt("version", 0);

		if (version >= 4) {
			return;
		}

		// Cases fall through, so a store at version 2 runs the V2->V3 and V3->V4 steps and is then
		// stamped 4.
		switch (version) {
			case 0:
				//V0->V1
				clear();

			case 1:
				//V1->V2
				remove("one_time_notice.did_show_notification_release");

			case 2:
				//V2->V3
				putBoolean("tutorial.completed", false);

			case 3:
				//V3->V4
				putBoolean("daily_notifications.have_been_converted_to_firebase", false);
		}

		putInt("version", 4);
	}

	@Override
	public boolean isStoredVersionNewer() {
		return getInt("version", 0) > 4;
	}
}
