/*
 * Receives session-start and first-activity-created signals from ActivityLifecycleCallbacksBase.
 */
package jp.co.valvilio.InfoseekNews;

interface SessionListener {
    void onSessionStart();

    void onFirstActivityCreated();
}
