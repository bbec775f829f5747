/*
 * Holds one entry tagged with a romanized kana row, a positive numeric id, a label, logo and
 * description. Fields are assigned first and then checked by isValid, which throws
 * InvalidKanaEntryException on failure.
 */
package jp.co.valvilio.InfoseekNews.entity;

import java.util.Arrays;

public class KanaEntry {

    public final int id;
    public final String kana;
    public final String label;
    public final String logoUrl;
    public final String description;

    public KanaEntry(
            int id,
            String kana,
            String label,
            String logoUrl,
            String description
    ) throws InvalidKanaEntryException {

        this.id = id;
        this.kana = kana;
        this.label = label;
        this.logoUrl = logoUrl;
        this.description = description;

        if (!isValid()) {
            throw new InvalidKanaEntryException();
        }
    }

    /**
     * id must be at least 1 and label must be non-empty. logoUrl and description may be empty but
     * not null.
     */
    private boolean isValid() {
        // Because of id > 0, an id of 0 or any negative value fails; the kana row must match a
        // KanaRows entry exactly.
        return id > 0 &&
                KanaRows.isKanaRow(kana) &&
                label != null &&
                !label.isEmpty() &&
                logoUrl != null &&
                description != null;
    }

    public static class KanaRows {

        public static boolean isKanaRow(String row) {
            // Ten exact, case-sensitive row names: "ka" passes, while "KA", "kya" and null fail.
            return Arrays.asList("a", "ka", "sa", "ta", "na", "ha", "ma", "ya", "ra", "wa").contains(row);
        }
    }

    public static class InvalidKanaEntryException extends Throwable {
    }
 }
