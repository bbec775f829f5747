/*
 * Declares the Retrofit calls for the news service's articles, topics, publishers and notices.
 * Each call is returned unexecuted, and its JSON body maps onto the model classes. Every request
 * sends the same fixed User-Agent header. The fixed query text in each path sets the sort order,
 * the response fields and the list filters, and the method parameters are appended to it.
 */
package jp.co.valvilio.InfoseekNews.api;

import java.util.List;

import jp.co.valvilio.InfoseekNews.model.Article;
import jp.co.valvilio.InfoseekNews.model.ArticleSummary;
import jp.co.valvilio.InfoseekNews.model.Notice;
import jp.co.valvilio.InfoseekNews.model.Publisher;
import jp.co.valvilio.InfoseekNews.model.RelatedArticle;
import jp.co.valvilio.InfoseekNews.model.Topic;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArticleApi {

    @Headers("User-Agent: InfoseekNews")
    @GET("articles/{articleId}")
    Call<Article> getArticle(@Path("articleId") String articleId);

    /**
     * publisherIds is sent as one String query value. limit and offset page through results that
     * the fixed sort orders newest first, and Retrofit leaves out any parameter passed as null.
     */
    @Headers("User-Agent: InfoseekNews")
    @GET("articles?sort=-publishDate&fields=articleId,firstGenreEnglish,title,publisherName,imageUrlThumbnail")
    Call<List<ArticleSummary>> listArticlesByPublishers(@Query("publisherIds") String publisherIds, @Query("limit") Integer limit, @Query("offset") Integer offset);

    @Headers("User-Agent: InfoseekNews")
    @GET("topics?fields=title,isNew,article")
    Call<List<Topic>> listTopics(@Query("listGenre") String listGenre);

    @Headers("User-Agent: InfoseekNews")
    @GET("publishers?onlyShowableInList=true&fields=publisherId,japaneseColumn,name,logoUrl,description")
    Call<List<Publisher>> listPublishers();

    /**
     * Asks for publishDate and the minisize image, which match RelatedArticle's fields rather than
     * ArticleSummary's.
     */
    @Headers("User-Agent: InfoseekNews")
    @GET("articles/{articleId}/related-articles?fields=articleId,firstGenreEnglish,title,publishDate,publisherName,imageUrlMinisize")
    Call<List<RelatedArticle>> listRelatedArticles(@Path("articleId") String articleId, @Query("limit") Integer limit);

    /**
     * Uses the same field set as the publisher listing, but filters by firstGenre plus the fixed
     * whitelist value.
     */
    @Headers("User-Agent: InfoseekNews")
    @GET("articles?sort=-publishDate&whitelist=android_latestarticles&fields=articleId,firstGenreEnglish,title,publisherName,imageUrlThumbnail")
    Call<List<ArticleSummary>> listLatestArticles(@Query("firstGenre") String firstGenre, @Query("limit") Integer limit, @Query("offset") Integer offset);

    @Headers("User-Agent: InfoseekNews")
    @GET("notices/{noticeName}")
    Call<Notice> getNotice(@Path("noticeName") String noticeName);

    @Headers("User-Agent: InfoseekNews")
    @GET("articles?fields=articleId,firstGenreEnglish,title,publisherName,imageUrlThumbnail")
    Call<List<ArticleSummary>> listArticlesByIds(@Query("articleIds") String articleIds);

    /**
     * searchAll carries the search text, and the fixed blacklist value applies to every search.
     */
    @Headers("User-Agent: InfoseekNews")
    @GET("articles?sort=-publishDate&blacklist=android_keyword&fields=articleId,firstGenreEnglish,title,publisherName,imageUrlThumbnail")
    Call<List<ArticleSummary>> searchArticles(@Query("searchAll") String searchAll, @Query("limit") Integer limit, @Query("offset") Integer offset);
}
