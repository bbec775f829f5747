/*
 * Renders one article's detail body. initViews inflates the layout and sets up the WebView once;
 * bind then fills the title, a publisher-and-date line, the header image and the HTML body. The
 * body goes through prepareHtml, which uses Jsoup to add a style block and rewrite img styles and
 * protocol-relative URLs before the WebView loads it. setListener installs a WebViewClient that
 * reports each non-empty link tap and opens the link in an external app instead of the WebView.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articledetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.shared.WebViewPreDrawListener;

public class ArticleView extends FrameLayout {
    private View imageBlockView;
    private ImageView imageView;
    private ImageView imageZoomIcon;
    private TextView titleView;
    private TextView publishInfoView;
    private WebView contentsView;
    private ArticleListener listener;
    /**
     * Raw body HTML that was last loaded. setArticleContents compares against it, so rebinding the
     * same body skips both prepareHtml and the WebView reload.
     */
    private String currentContents;

    public ArticleView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Chooses the Glide error drawable for the header image by exact category string. Any other
     * value, including an empty string, falls through to the generic padded drawable.
     */
    private int getNoImageDrawable(String category) {
        switch (category) {
            case "busi-econ":
                return R.drawable.other_noimage_normal_busi_econ;
            case "sports":
                return R.drawable.other_noimage_normal_sports;
            case "poli-soci":
                return R.drawable.other_noimage_normal_poli_soci;
            case "it":
                return R.drawable.other_noimage_normal_it;
            case "life":
                return R.drawable.other_noimage_normal_life;
            case "world":
                return R.drawable.other_noimage_normal_world;
            case "entertainment":
                return R.drawable.other_noimage_normal_entertainment;
            default:
                return R.drawable.other_noimage_withpadding;
        }
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.screen_articledetails_article, this);
        titleView = findViewById(R.id.isnarticle_title);
        publishInfoView = findViewById(R.id.isnarticle_publishinformation);
        imageBlockView = findViewById(R.id.isnarticle_image_block);
        imageView = findViewById(R.id.isnarticle_image);
        imageZoomIcon = findViewById(R.id.isnarticle_imagezoom_icon);

        contentsView = findViewById(R.id.isnarticle_contents);
        contentsView.setVerticalScrollBarEnabled(false);
        contentsView.setFocusable(false);
        contentsView.getViewTreeObserver().addOnPreDrawListener(
            new WebViewPreDrawListener(contentsView, 100, 5));
        // Overview mode has the WebView fit the loaded page to its width.
        contentsView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Returns the full serialized document, so the injected style block lands in a head element
     * even when the input is only a body fragment.
     */
    private String prepareHtml(String html) {
        // Add some style tags to enhance the usability of the contents
        Document doc = Jsoup.parse(html);
        doc.head().append("" +
            "<style type=\"text/css\">" +
            "    html, body { margin: 0; padding: 0; }" +
            "    body { line-height: 1.75em; text-align: justify; word-wrap: break-word; }" +
            "    img { max-width: 100%; height: auto; }" +
            "    iframe { max-width: 100%; height: auto; }" +
            "</style>");

        // Iterate through all image tags: drop their max-width style rules and
        // prepend "https:" to protocol-relative ("//") src and srcset URLs.
        for (Element image : doc.select("img")) {
            String styles = image.attr("style");
            if (!styles.isEmpty()) {
                StringBuilder newStyles = new StringBuilder();
                // Trimming first and splitting on semicolons means a trailing semicolon yields no
                // empty rule. For example, "max-width: 300px; border: 0;" keeps only " border: 0"
                // and becomes " border: 0;".
                String[] rules = styles.trim().split(";");
                for (String rule : rules) {
                    // Matching is on the exact text "max-width:". Dropping the inline rule lets
                    // the injected img max-width of 100% take effect.
                    if (rule.contains("max-width:")) {
                        // Don't add rules that change the max-width attribute
                        continue;
                    }
                    newStyles.append(rule).append(";");
                }

                // Update image with new styles
                image.attr("style", newStyles.toString());
            }

            // Fix src
            String src = image.attr("src");
            if (src.startsWith("//")) {
                image.attr("src", "https:" + src);
            }

            // Fix srcset
            String srcset = image.attr("srcset").trim();
            if (!srcset.isEmpty()) {
                List<String> sourceList = new ArrayList<>();
                String[] rules = srcset.split(",");
                for (String rule : rules) {
                    rule = rule.trim();
                    if (rule.startsWith("//")) {
                        rule = "https:" + rule;
                    }
                    sourceList.add(rule);
                }

                // Update image with new srcset
                srcset = org.jsoup.internal.StringUtil.join(sourceList, ", ");
                image.attr("srcset", srcset);
            }
        }

        return doc.outerHtml();
    }

    /**
     * An empty URL hides the whole image block. Otherwise the block is shown, the zoom icon
     * follows hasImage, and Glide loads the URL with no placeholder and the category drawable on
     * failure.
     */
    private void loadImage(String imageUrl, boolean hasImage, String category) {
        if (imageUrl.isEmpty()) {
            imageBlockView.setVisibility(GONE);
        }
        else {
            imageBlockView.setVisibility(VISIBLE);

            if (hasImage) {
                imageZoomIcon.setVisibility(VISIBLE);
            }
            else {
                imageZoomIcon.setVisibility(GONE);
            }

            GlideHelper
                .getViewRequestManager(this)
                .load(imageUrl)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .dontAnimate()
                .placeholder(null)
                .error(getNoImageDrawable(category))
                .into(imageView);
        }
    }

    private void setArticleContents(String html) {
        // On the first call currentContents is null, so equals is false and the body always loads.
        if (html.equals(this.currentContents)) {
            // No need to reload everything
            return;
        }

        this.currentContents = html;
        contentsView.loadDataWithBaseURL(null, prepareHtml(html), "text/html", "UTF-8", null);
    }

    public void bind(Article article) {
        titleView.setText(article.title);

        String publishDate = DateUtil.formatDate(article.publishDate, "Y年M月d日 H時m分", "Asia/Tokyo");
        publishInfoView.setText(article.publisherName + " - " + publishDate);

        // The zoom icon is shown only when the article has a non-empty enlarged image URL.
        loadImage(article.imageUrl, !article.enlargedImageUrl.isEmpty(), article.category);

        setArticleContents(article.body);
    }

    public View getArticleImageBlockView() {
        return imageBlockView;
    }

    /**
     * The client is installed only while a listener is set, since ArticleWebViewClient calls
     * listener without checking it. Passing null removes the client.
     */
    public void setListener(ArticleListener listener) {
        this.listener = listener;
        if (listener == null) {
            contentsView.setWebViewClient(null);
        }
        else {
            contentsView.setWebViewClient(new ArticleWebViewClient());
        }
    }

    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs get the default WebViewClient handling. Any other URL is reported
            // and handed to an ACTION_VIEW intent, and true is returned so the WebView itself
            // never navigates.
            if (url == null || url.isEmpty()) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            else {
                listener.onLinkClicked();

                // Open links in an external app
                try {
                    // Any exception from startActivity is swallowed, and the tap still counts as
                    // handled.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception ignore) {
                    // No app could handle the link
                }

                return true;
            }
        }
    }

    interface ArticleListener {
        void onLinkClicked();
    }
}
