/*
 * Generic over the record type. loadRecords is capped by a limit, and deleteRecords takes a count
 * of rows rather than record ids.
 */
package com.valvilio.tech.mobile.analytics;

import java.util.Collection;

/**
 * Keeps records until they are delivered, oldest first.
 */
public interface EventStore<T> {
    Collection<T> loadRecords(int limit);

    boolean deleteRecords(int rowCount);

    void addRecord(T record);

    int size();
}
