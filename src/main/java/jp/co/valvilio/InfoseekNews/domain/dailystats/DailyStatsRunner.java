/*
 * The single entry point AndroidApplication calls to start daily stats recording.
 */
package jp.co.valvilio.InfoseekNews.domain.dailystats;

public interface DailyStatsRunner {
    void execute();
}
