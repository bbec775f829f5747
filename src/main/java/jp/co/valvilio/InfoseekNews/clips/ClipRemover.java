/*
 * Contract whose single method removes a topic clip by topic id.
 */
package jp.co.valvilio.InfoseekNews.clips;

public interface ClipRemover
{
    void removeClip(String topicId);
}
