package jp.co.valvilio.InfoseekNews.domain;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Every get() call returns AndroidSchedulers.mainThread(); nothing is cached here.
 */
public class MainSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler get() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
