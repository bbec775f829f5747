package jp.co.valvilio.InfoseekNews.entity;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

import java.util.ArrayList;

public class ArticleLinkList extends ArrayList<ArticleLink> {

    public final String id;
    public final String cacheDate;

    public ArticleLinkList(String id) throws InvalidArticleLinkListException {
        this(id, null);
    }

    public ArticleLinkList(String id, String cacheDate) throws InvalidArticleLinkListException {
        this.id = id;
        this.cacheDate = cacheDate;

        if (!isValid()) {
            throw new InvalidArticleLinkListException();
        }
    }

    /**
     * id must be non-empty. cacheDate is optional, so the one-argument constructor always passes
     * that part. Added links are not rechecked.
     */
    private boolean isValid() {
        return id != null &&
                !id.isEmpty() &&
                (cacheDate == null || DateUtil.isValidDateTime(cacheDate));
    }

    public static class InvalidArticleLinkListException extends Throwable {
    }
}
