/*
 * Static setters that write a presenter and a date formatter straight into an
 * ArticleDetailsActivity's fields, which must be visible within this package.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import jp.co.valvilio.InfoseekNews.util.DateUtil;

/**
 * Sets ArticleDetailsActivity's package-visible injected fields for the component.
 */
public final class ArticleDetailsActivityInjector {
    public static void injectPresenter(ArticleDetailsActivity instance, ArticleDetailsPresenter presenter) {
        // Plain assignment with no null check, so a later call replaces the earlier value.
        instance.presenter = presenter;
    }

    public static void injectDateFormatter(ArticleDetailsActivity instance, DateUtil dateFormatter) {
        instance.dateFormatter = dateFormatter;
    }
}
