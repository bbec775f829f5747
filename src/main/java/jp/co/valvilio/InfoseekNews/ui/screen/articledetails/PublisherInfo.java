/*
 * Immutable pair of publisher name and logo URL, read by PublisherLogoView.bind.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

class PublisherInfo {
    final String name;
    final String logoUrl;

    PublisherInfo(String name, String logoUrl) {
        this.name = name;
        this.logoUrl = logoUrl;
    }
}
