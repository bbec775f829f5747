/*
 * Parses a version string once into major and minor ints. Any patch part is ignored, so
 * toVersionString always gives two parts.
 */
package jp.co.valvilio.InfoseekNews.config;

/**
 * An app version "major.minor[.patch]" as read from remote config or the stored skip version. A
 * part that is missing or not a number counts as 0, so an empty string is version 0.0.
 */
public class LatestAppVersion {

    public final int major;
    public final int minor;

    public LatestAppVersion(String version) {
        // The dot is escaped because split takes a regex. Example: "2.10.3" splits into 2, 10 and
        // 3, giving major 2 and minor 10.
        String[] parts = version.split("\\.");
        major = part(parts, 0);
        minor = part(parts, 1);
    }

    private static int part(String[] parts, int index) {
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String toVersionString() {
        return major + "." + minor;
    }
}
