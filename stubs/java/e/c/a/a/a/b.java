// Stand-in for a third-party measurement SDK that the app calls under its shrunk name e.c.a.a.a.b
// (its real name is unknown and no registry serves it): init(context, app, version, site) keeps
// the settings it is given; nothing is measured or sent.
package e.c.a.a.a;

import android.content.Context;

public class b {
    private static b instance;

    private final Context context;
    private final String appName;
    private final String appVersion;
    private final String siteName;
    private boolean flagA;
    private boolean flagH;
    private String appKey;

    private b(Context context, String appName, String appVersion, String siteName) {
        this.context = context;
        this.appName = appName;
        this.appVersion = appVersion;
        this.siteName = siteName;
    }

    public static synchronized void d(Context context, String appName, String appVersion, String siteName) {
        instance = new b(context, appName, appVersion, siteName);
    }

    public static synchronized b f() {
        return instance;
    }

    public void a(boolean value) {
        flagA = value;
    }

    public void h(boolean value) {
        flagH = value;
    }

    public void i(String key) {
        appKey = key;
    }
}
