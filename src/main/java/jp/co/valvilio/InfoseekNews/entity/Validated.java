/*
 * Marker interface with no methods; CategoryQuery implements it.
 */
package jp.co.valvilio.InfoseekNews.entity;

public interface Validated {
}
