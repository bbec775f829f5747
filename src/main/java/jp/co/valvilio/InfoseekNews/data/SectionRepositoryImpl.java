/*
 * Loads the topics for a genre through ArticleApi with a blocking execute() and maps the single
 * response body twice with RankingMapper, once into a filter list and once into article details.
 * Both results are packed into a new SectionResult on each call.
 */
package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.model.Topic;
import jp.co.valvilio.InfoseekNews.data.mapper.RankingMapper;

import retrofit2.Response;

public class SectionRepositoryImpl implements SectionRepository {
    private final ArticleApi api;

    SectionRepositoryImpl(ArticleApi api) {
        this.api = api;
    }


    @Override
    public SectionResult getTopics(String genre) {
        try {
            Response<List<Topic>> response = api.listTopics(genre).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            SectionResult result = new SectionResult();
            result.topics = RankingMapper.toRanking(genre, response.body());
            // Both mappers read the same body but drop entries independently, so topics and
            // articles need not line up by index.
            result.articles = RankingMapper.toArticleDetails(response.body());
            return result;
        } catch (Exception e) {
            // Any exception, including one from either mapper, discards the whole result, so the
            // caller never receives a partly filled SectionResult.
            return null;
        }
    }
}
