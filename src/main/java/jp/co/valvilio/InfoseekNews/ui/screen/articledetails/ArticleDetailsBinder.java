/*
 * Injects the date formatter and presenter straight into the fields of an ArticleDetailsActivity,
 * with one static setter per field.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

public final class ArticleDetailsBinder {
    public static void setDateFormatter(ArticleDetailsActivity instance, DateUtil dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }

    public static void setPresenter(ArticleDetailsActivity instance, ArticleDetailsPresenter presenter) {
        instance.presenter = presenter;
    }
}
