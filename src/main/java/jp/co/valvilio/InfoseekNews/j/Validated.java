package jp.co.valvilio.InfoseekNews.j;

/**
 * Marker interface with no methods, implemented by CategoryQuery and SectionQuery.
 */
public interface Validated {
}
