/*
 * Fetches the publisher list through ArticleApi with a blocking execute() and converts it with
 * TopicMapper into a KanaEntryList. An unsuccessful status returns null at once. An exception
 * leaves the local variable at its initial null, so both failures reach the caller as null.
 */
package jp.co.valvilio.InfoseekNews.data;

import java.util.List;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.model.Publisher;
import jp.co.valvilio.InfoseekNews.data.mapper.TopicMapper;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

import retrofit2.Response;

public class TopicRepositoryImpl implements TopicRepository {
    private final ArticleApi api;


    TopicRepositoryImpl(ArticleApi api) {
        this.api = api;
    }


    @Override
    public KanaEntryList getPublishers() {
        KanaEntryList curatedPublishers = null;
        try {
            Response<List<Publisher>> response = api.listPublishers().execute();

            if (!response.isSuccessful()) {
                return null;
            }

            curatedPublishers = TopicMapper.toPublishers(response.body());
        } catch (Exception e) {
            // failures yield null
        }

        return curatedPublishers;
    }
}
