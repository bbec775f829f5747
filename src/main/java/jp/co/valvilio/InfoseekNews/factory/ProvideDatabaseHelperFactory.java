/*
 * Builds the DatabaseHelper through DatabaseModule.createDatabaseHelper, which constructs a new
 * helper over the given app and DateUtil on each call, and null-checks the helper before returning
 * it.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.storage.database.DatabaseHelper;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ProvideDatabaseHelperFactory {
  public static DatabaseHelper provideDatabaseHelper(DatabaseModule instance, Application app,
      DateUtil dateUtil) {
    DatabaseHelper databaseHelper = instance.createDatabaseHelper(app, dateUtil);
    dagger.internal.Preconditions.checkNotNullFromProvides(databaseHelper);
    return databaseHelper;
  }
}
