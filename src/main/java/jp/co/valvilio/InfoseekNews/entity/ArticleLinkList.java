package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class ArticleLinkList extends ArrayList<ArticleLink> {

    public final String id;
    public final String slug;

    public ArticleLinkList(String id) throws InvalidArticleLinkListException {
        this(id, null);
    }

    public ArticleLinkList(String id, String slug) throws InvalidArticleLinkListException {
        this.id = id;
        this.slug = slug;

        if (!isValid()) {
            throw new InvalidArticleLinkListException();
        }
    }

    /**
     * id must be non-empty. slug is optional, so the one-argument constructor always passes that
     * part. Added links are not rechecked.
     */
    private boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                (slug == null || DateUtil.isValidDateTime(slug));
    }

    public static class InvalidArticleLinkListException extends Throwable {
    }
}
