package jp.co.valvilio.InfoseekNews.entity;

import java.util.Arrays;

public class KanaEntry {

    public final int count;
    public final String kana;
    public final String label;
    public final String key;
    public final String value;

    public KanaEntry(
            int count,
            String kana,
            String label,
            String key,
            String value
    ) throws InvalidKanaEntryException {

        this.count = count;
        this.kana = kana;
        this.label = label;
        this.key = key;
        this.value = value;

        if (!isValid()) {
            throw new InvalidKanaEntryException();
        }
    }

    /**
     * count must be at least 1 and label must be non-empty. key and value may be empty but not
     * null.
     */
    private boolean isValid() {
        return count > 0 &&
                KanaRows.isKanaRow(kana) &&
                label != null &&
                !label.isEmpty() &&
                key != null &&
                value != null;
    }

    public static class KanaRows {

        public static boolean isKanaRow(String row) {
            // Rows are lower-case romanized names, matched exactly. null, or an unlisted row such
            // as "ga", fails.
            return Arrays.asList("a", "ka", "sa", "ta", "na", "ha", "ma", "ya", "ra", "wa").contains(row);
        }
    }

    public static class InvalidKanaEntryException extends Throwable {
    }
 }
