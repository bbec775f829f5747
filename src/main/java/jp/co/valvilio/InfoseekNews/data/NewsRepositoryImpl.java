/*
 * Fetches article data through a Retrofit ArticleApi and converts each response body into entity
 * types with the mapper classes. Every method runs its call synchronously with execute(), which
 * blocks the calling thread until the response arrives. Each method returns null both when the
 * HTTP status is not successful and when any exception is thrown, including one thrown inside a
 * mapper. A body that maps to null also gives null, so callers see one null for every kind of
 * failure.
 */
package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.model.ArticleSummary;
import jp.co.valvilio.InfoseekNews.model.RelatedArticle;
import jp.co.valvilio.InfoseekNews.data.mapper.ArticleMapper;
import jp.co.valvilio.InfoseekNews.data.mapper.ArticleSummaryMapper;
import jp.co.valvilio.InfoseekNews.data.mapper.SectionMapper;
import jp.co.valvilio.InfoseekNews.entity.Article;
import jp.co.valvilio.InfoseekNews.entity.ArticleLinkList;
import jp.co.valvilio.InfoseekNews.entity.CategoryQuery;
import jp.co.valvilio.InfoseekNews.util.StringHelper;

import retrofit2.Response;

public class NewsRepositoryImpl implements NewsRepository {
    /**
     * Shared by all methods; the constructor is package-private, so only code in this package can
     * build an instance, as NewsRepositoryFactory.create does.
     */
    private final ArticleApi api;

    NewsRepositoryImpl(ArticleApi api) {
        this.api = api;
    }

    @Override
    public List<CategoryQuery> getArticles(String genre, int limit, int offset) {
        try {
            // limit and offset are passed to the API unchanged; no range check happens here.
            Response<List<ArticleSummary>> response = api.listLatestArticles(genre, limit, offset).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            // The mapper drops entries it cannot convert, so the list can be shorter than limit; a
            // null body gives null.
            return ArticleSummaryMapper.toArticleSummaries(response.body());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<CategoryQuery> getArticlesByIds(List<String> articleIds) {
        try {
            // The ids travel as one string, built by StringHelper.join with "," as the separator.
            Response<List<ArticleSummary>> response = api.listArticlesByIds(StringHelper.join(",", articleIds)).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            return ArticleSummaryMapper.toArticleSummaries(response.body());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Article getArticle(String articleId) {
        try {
            // The model Article is fully qualified because the imported entity Article has the
            // same simple name.
            Response<jp.co.valvilio.InfoseekNews.model.Article> response = api.getArticle(articleId).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            // ArticleMapper gives null for a null body or when the entity constructor rejects the
            // fields.
            return ArticleMapper.toArticleDetail(response.body());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<CategoryQuery> getArticlesByPublishers(List<Integer> publisherIds, int limit, int offset) {
        try {
            // The integer publisher ids are joined with "," into a single query value.
            Response<List<ArticleSummary>> response = api.listArticlesByPublishers(StringHelper.join(",", publisherIds), limit, offset).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            return ArticleSummaryMapper.toArticleSummaries(response.body());
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public List<CategoryQuery> searchArticles(List<String> keywords, int limit, int offset) {
        try {
            // The keywords are joined with "," into one query value before the call.
            Response<List<ArticleSummary>> response = api.searchArticles(StringHelper.join(",", keywords), limit, offset).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            return ArticleSummaryMapper.toArticleSummaries(response.body());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArticleLinkList getRelatedArticles(String articleId, int limit) {
        try {
            // limit is only forwarded to the API; the returned list is not trimmed here.
            Response<List<RelatedArticle>> response = api.listRelatedArticles(articleId, limit).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            // The article id is passed through to the resulting ArticleLinkList.
            return SectionMapper.toRelatedArticles(articleId, response.body());
        } catch (Exception e) {
            return null;
        }
    }
}
