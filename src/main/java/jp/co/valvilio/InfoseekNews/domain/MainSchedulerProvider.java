package jp.co.valvilio.InfoseekNews.domain;

import g.b.a.b.f_2;

/**
 * Every get() call returns g.b.a.g.a_2.a(); nothing is cached here.
 */
public class MainSchedulerProvider implements SchedulerProvider {
    @Override
    public f_2 get() {
        return g.b.a.g.a_2.a();
    }
}
