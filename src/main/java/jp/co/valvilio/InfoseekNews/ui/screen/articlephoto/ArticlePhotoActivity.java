/*
 * Shows one article photo full screen with its publisher, reading the article id, genre, photo
 * URL, publisher name and logo URL from the intent extras that createIntent writes. onCreate wires
 * the views and starts both image loads, then passes the id and genre to the presenter, which logs
 * a screen view on each resume. The close button and a right swipe both go to the presenter, which
 * calls close to finish the activity.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.articlephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.GlideHelper;
import jp.co.valvilio.InfoseekNews.ui.shared.SwipeGestureListener;

public class ArticlePhotoActivity extends BaseActivity implements ArticlePhotoPresenter.ArticlePhotoView {
    /**
     * Package-visible so ArticlePhotoPresenterInjector can assign it; the injection at the start
     * of onCreate must run before setView and setArticle use it.
     */
    ArticlePhotoPresenter presenter;
    private SwipeGestureListener touchDispatcher;

    private PhotoView photoView;
    private View closeButton;
    private TextView publisherNameView;
    private ImageView publisherLogoView;

    /**
     * The extra keys written here must match the strings read back in onCreate, setupViews and
     * getNoImageResId. The readers turn a null genre or a null name into an empty string.
     */
    public static Intent createIntent(Context context, String articleId, String articleGenre, String photoUrl,
                                      String publisherName, String publisherLogoUrl) {
        Intent intent = new Intent(context, ArticlePhotoActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("article_genre", articleGenre);
        intent.putExtra("photo_url", photoUrl);
        intent.putExtra("publisher_name", publisherName);
        intent.putExtra("publisher_logo_url", publisherLogoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter field is set before anything below calls it.
        getAppComponent().injectArticlePhoto(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_articlephoto_activity);

        touchDispatcher = new SwipeGestureListener(this, new ArticlePhotoBackListener());
        photoView = (PhotoView) findViewById(R.id.article_photo);
        closeButton = findViewById(R.id.close_button);
        publisherNameView = (TextView) findViewById(R.id.publisher_name);
        publisherLogoView = (ImageView) findViewById(R.id.publisher_logo);

        // The image loads start here, before the presenter has its view or its article, because
        // they need only the intent extras.
        setupViews();

        presenter.setView(this);
        presenter.setArticle(getIntent().getStringExtra("article_id"),
                getIntent().getStringExtra("article_genre"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs another photo view; setArticle
        // in onCreate has already run by then.
        presenter.trackArticleView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the swipe detector first and its result is ignored, so the normal
        // dispatch below still reaches the PhotoView for pinch and pan.
        touchDispatcher.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void setupViews() {
        closeButton.setOnClickListener(new ArticlePhotoCloseClickListener());
        loadPhoto(getIntent().getStringExtra("photo_url"));
        setPublisherName(getIntent().getStringExtra("publisher_name"));
        loadPublisherLogo(getIntent().getStringExtra("publisher_logo_url"));
    }

    private void loadPhoto(String photoUrl) {
        // dontTransform keeps Glide from cropping or scaling the image, so PhotoView gets the full
        // image to zoom; no placeholder is shown while it loads.
        GlideHelper.getFragmentRequestManager(this)
                .load(photoUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .dontTransform()
                .placeholder(null)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        photoView.setImageResource(getNoImageResId());
                        // Returning true tells Glide the failure is handled, so it sets no error
                        // drawable over the genre fallback just placed in photoView.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into photoView with the
                        // cross-fade.
                        return false;
                    }
                })
                .into(photoView);
    }

    private int getNoImageResId() {
        String genre = getIntent().getStringExtra("article_genre");
        if (genre == null) {
            genre = "";
        }
        // Switching on a null String throws NullPointerException, which is why null is swapped for
        // an empty string above. For example, "sports" picks the sports image, while null or an
        // unlisted genre such as "travel" falls to the default.
        switch (genre) {
            case "entertainment":
                return R.drawable.other_noimage_normal_entertainment;
            case "busi-econ":
                return R.drawable.other_noimage_normal_busi_econ;
            case "sports":
                return R.drawable.other_noimage_normal_sports;
            case "poli-soci":
                return R.drawable.other_noimage_normal_poli_soci;
            case "it":
                return R.drawable.other_noimage_normal_it;
            case "world":
                return R.drawable.other_noimage_normal_world;
            case "life":
                return R.drawable.other_noimage_normal_life;
            default:
                return R.drawable.other_noimage_withpadding;
        }
    }

    private void loadPublisherLogo(String logoUrl) {
        GlideHelper
                .getFragmentRequestManager(this)
                .load(logoUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(null)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the logo slot is hidden and the publisher name text takes its
                        // place; returning true keeps Glide from drawing an error image.
                        publisherLogoView.setVisibility(View.GONE);
                        publisherNameView.setVisibility(View.VISIBLE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The two views are swapped so that only one of name or logo shows once a
                        // result arrives.
                        publisherNameView.setVisibility(View.GONE);
                        publisherLogoView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(publisherLogoView);
    }

    private void setPublisherName(String name) {
        // A null name is shown as empty text instead of being passed through.
        if (name == null) {
            name = "";
        }
        publisherNameView.setText(name);
    }

    @Override
    public void close() {
        // Reached through the presenter from both the close button and a right swipe.
        finish();
    }

    private class ArticlePhotoBackListener implements SwipeGestureListener.SwipeListener {
        @Override
        public void onSwipeRight() {
            presenter.onSwipeRight();
        }
    }

    private class ArticlePhotoCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            presenter.onCloseClick();
        }
    }
}
