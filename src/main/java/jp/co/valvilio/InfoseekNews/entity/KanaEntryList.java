package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class KanaEntryList extends ArrayList<KanaEntry> {

    public final String kana;

    /**
     * Passes null, which the check accepts. Otherwise kana must pass DateUtil.isValidDateTime.
     */
    public KanaEntryList() throws InvalidKanaEntryListException {
        this(null);
    }

    public KanaEntryList(String kana) throws InvalidKanaEntryListException {
        this.kana = kana;

        if (!isValid()) {
            throw new InvalidKanaEntryListException();
        }
    }

    private boolean isValid() {
        return kana == null || DateUtil.isValidDateTime(kana);
    }

    public static class InvalidKanaEntryListException extends Throwable {
    }
}
