/*
 * Supplies an RxJava Scheduler so injected implementations choose the threads work runs on.
 */
package jp.co.valvilio.InfoseekNews.domain;

import io.reactivex.rxjava3.core.Scheduler;

public interface SchedulerProvider {
    Scheduler get();
}
