/*
 * Supplies DailyStatsRunner using the DailyStatsRecorder that implProvider yields;
 * AppModule.bindDailyStatsRunner returns that recorder typed as the runner.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRecorder;
import jp.co.valvilio.InfoseekNews.domain.dailystats.DailyStatsRunner;

public final class BindDailyStatsRunnerFactory implements javax.inject.Provider
{
    private final AppModule module;
    /**
     * Typed to the recorder class, which must itself be a DailyStatsRunner for
     * bindDailyStatsRunner to compile.
     */
    private final javax.inject.Provider<DailyStatsRecorder> implProvider;

    public BindDailyStatsRunnerFactory(AppModule module, javax.inject.Provider<DailyStatsRecorder> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public DailyStatsRunner get()
    {
        return proxyBindDailyStatsRunner(module, implProvider.get());
    }

    /**
     * A null recorder makes checkNotNullFromProvides throw.
     */
    public static DailyStatsRunner proxyBindDailyStatsRunner(AppModule instance,
        DailyStatsRecorder impl)
    {
        DailyStatsRunner result = instance.bindDailyStatsRunner(impl);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
