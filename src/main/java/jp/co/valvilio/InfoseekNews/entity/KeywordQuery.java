package jp.co.valvilio.InfoseekNews.entity;

public class KeywordQuery extends Query {

    public final String keyword;

    public KeywordQuery(
            String keyword,
            boolean enabled,
            String displayStartDate
    ) throws InvalidKeywordQueryException {
        // Keyword "tokyo" gives id "keyword_tokyo". An empty keyword still yields a non-empty
        // id, so isValid checks keyword itself.
        super(keywordId(keyword), "keyword", enabled, displayStartDate);
        this.keyword = keyword;

        if (!isValid()) {
            throw new InvalidKeywordQueryException();
        }
    }

    public static String keywordId(String keyword) {
        return "keyword_" + keyword;
    }

    @Override
    boolean isValid() {
        return super.isValid() && keyword != null && !keyword.isEmpty();
    }

    public static class InvalidKeywordQueryException extends Throwable {
    }
}
