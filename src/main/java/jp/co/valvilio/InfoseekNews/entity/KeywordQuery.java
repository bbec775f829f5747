package jp.co.valvilio.InfoseekNews.entity;

public class KeywordQuery extends Query {

    public final String keyword;

    public KeywordQuery(
            String keyword,
            boolean enabled,
            String value
    ) throws InvalidKeywordQueryException {
        // Keyword "tokyo" gives type "keyword_tokyo". An empty keyword still yields a non-empty
        // type, so isValid checks keyword itself.
        super(keywordType(keyword), "keyword", enabled, value);
        this.keyword = keyword;

        if (!isValid()) {
            throw new InvalidKeywordQueryException();
        }
    }

    public static String keywordType(String keyword) {
        return "keyword_" + keyword;
    }

    @Override
    boolean isValid() {
        return super.isValid() && keyword != null && !keyword.isEmpty();
    }

    public static class InvalidKeywordQueryException extends Throwable {
    }
}
