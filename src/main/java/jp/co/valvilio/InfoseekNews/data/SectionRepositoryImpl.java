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
    public SectionResult getSection(String rankingId) {
        try {
            Response<List<Topic>> response = api.listTopics(rankingId).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            // A 2xx response with no body still returns a result, with both fields null.
            SectionResult result = new SectionResult();
            result.filters = RankingMapper.toRanking(rankingId, response.body());
            // Both mappers read the same body but drop entries independently, so filters and
            // articles need not line up by index.
            result.articles = RankingMapper.toArticleDetails(response.body());
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
