package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.stats.DailyStatsRecorder;
import jp.co.valvilio.InfoseekNews.domain.stats.DailyStatsRunner;

/**
 * Supplies DailyStatsRunner from a DailyStatsRecorder, the parameter type
 * AppModule.bindDailyStatsRunner takes. The two signatures must stay in step.
 */
public final class BindDailyStatsRunnerFactory implements h.a.a_2
{
    private final AppModule module;
    private final h.a.a_2<DailyStatsRecorder> implProvider;

    public BindDailyStatsRunnerFactory(AppModule module, h.a.a_2<DailyStatsRecorder> implProvider)
    {
        this.module = module;
        this.implProvider = implProvider;
    }

    /**
     * Each call asks implProvider anew.
     */
    @Override
    public DailyStatsRunner get()
    {
        return proxyBindDailyStatsRunner(module, implProvider.get());
    }

    public static DailyStatsRunner proxyBindDailyStatsRunner(AppModule instance,
        DailyStatsRecorder impl)
    {
        DailyStatsRunner result = instance.bindDailyStatsRunner(impl);
        f.a.b.c(result);
        return result;
    }
}
