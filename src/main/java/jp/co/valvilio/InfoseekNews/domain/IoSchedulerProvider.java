package jp.co.valvilio.InfoseekNews.domain;

import g.b.a.b.f_2;

/**
 * Every get() call returns g.b.a.a.b.b.b(); nothing is cached here.
 */
public class IoSchedulerProvider implements SchedulerProvider {
    @Override
    public f_2 get() {
        return g.b.a.a.b.b.b();
    }
}
