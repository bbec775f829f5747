/*
 * Contract whose single method removes an article's clip by article id.
 */
package jp.co.valvilio.InfoseekNews.clips;

public interface ClipAdder
{
    void removeArticleClip(String articleId);
}
