package jp.co.valvilio.InfoseekNews.domain;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Every get() call returns Schedulers.io(); nothing is cached here.
 */
public class IoSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler get() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
