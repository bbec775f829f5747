package jp.co.valvilio.InfoseekNews.ui.screen.applicationstart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a deep link URI and gets the article ID for article links.
 * Deep-link Example:
 * newsreader://news.example
 * newsreader://news.example/article/[ARTICLE_ID]/
 */
class DeepLinkParser {
    static final int URI_MAIN = 1;
    static final int URI_GUIDE_MAIN = 2;
    static final int URI_ARTICLE = 3;

    private static final String SCHEME_CUSTOM = "newsreader://news.example";
    private static final String URI_ARTICLE_PATTERN_STRING = "^" + SCHEME_CUSTOM + "/article/([^/]+)/$";
    private String articleId = null;

    /**
     * Classifies a deep link URI.
     *
     * @param stringUri String representation of the URI.
     * @return URI_MAIN, URI_GUIDE_MAIN or URI_ARTICLE, or 0 if the string is not a deep link.
     */
    int parse(String stringUri) {
        if (stringUri == null) {
            return 0;
        }

        // This is a literal prefix check. Strings outside the scheme are rejected before the regex
        // runs.
        if (!stringUri.startsWith(SCHEME_CUSTOM)) {
            return 0;
        }

        // Only the exact bare scheme counts as the guide link. Any extra character, even a
        // trailing slash, does not.
        if (stringUri.equals(SCHEME_CUSTOM)) {
            return URI_GUIDE_MAIN;
        }

        Pattern p = Pattern.compile(URI_ARTICLE_PATTERN_STRING);
        Matcher m = p.matcher(stringUri);
        if (m.find()) {
            this.articleId = m.group(1);
            return URI_ARTICLE;
        }

        // Any other path under the scheme falls back to the main screen, including an article link
        // without its trailing slash.
        return URI_MAIN;
    }

    /**
     * Returns null unless the last parse matched an article link.
     */
    String getArticleId() {
        return this.articleId;
    }
}
