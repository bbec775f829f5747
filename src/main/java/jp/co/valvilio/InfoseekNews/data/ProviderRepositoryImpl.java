/*
 * Fetches one notice by name through ArticleApi, blocking on execute(), and converts it with
 * ProviderMapper into a Feed holding the notice's name and contents. An unsuccessful status, any
 * exception, a null body or fields that Feed rejects all reach the caller as null.
 */
package jp.co.valvilio.InfoseekNews.data;

import jp.co.valvilio.InfoseekNews.api.ArticleApi;
import jp.co.valvilio.InfoseekNews.model.Notice;
import jp.co.valvilio.InfoseekNews.data.mapper.ProviderMapper;
import jp.co.valvilio.InfoseekNews.entity.Feed;

import retrofit2.Response;

public class ProviderRepositoryImpl implements ProviderRepository {
    private final ArticleApi api;


    ProviderRepositoryImpl(ArticleApi api) {
        this.api = api;
    }


    @Override
    public Feed getNotice(String noticeName) {
        try {
            Response<Notice> response = api.getNotice(noticeName).execute();

            if (!response.isSuccessful()) {
                return null;
            }

            return ProviderMapper.toNotice(response.body());
        } catch (Exception e) {
            return null;
        }
    }
}
