/*
 * Holds KanaEntry items with an optional cache date. The date is checked once, when the list is
 * built.
 */
package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class KanaEntryList extends ArrayList<KanaEntry> {

    public final String cacheDate;

    /**
     * Passes null, which the check accepts. Otherwise cacheDate must pass DateUtil.isValidDateTime.
     */
    public KanaEntryList() throws InvalidKanaEntryListException {
        this(null);
    }

    /**
     * cacheDate is set before isValid runs because the check reads it. A failing date throws, so
     * no list with a bad date is returned.
     */
    public KanaEntryList(String cacheDate) throws InvalidKanaEntryListException {
        this.cacheDate = cacheDate;

        if (!isValid()) {
            throw new InvalidKanaEntryListException();
        }
    }

    private boolean isValid() {
        return cacheDate == null || DateUtil.isValidDateTime(cacheDate);
    }

    public static class InvalidKanaEntryListException extends Throwable {
    }
}
