/*
 * Converts the API's publisher models into KanaEntry entities collected in one KanaEntryList, each
 * carrying id, the japaneseColumn value, name, logo and description. Null publishers and those
 * that KanaEntry rejects are skipped. If the list itself throws InvalidKanaEntryListException, on
 * creation or on any add, the whole result is null.
 */
package jp.co.valvilio.InfoseekNews.data.mapper;

import java.util.List;

import jp.co.valvilio.InfoseekNews.model.Publisher;
import jp.co.valvilio.InfoseekNews.entity.KanaEntry;
import jp.co.valvilio.InfoseekNews.entity.KanaEntryList;

public class TopicMapper {

    /**
     * A null input gives null; an empty input gives an empty KanaEntryList.
     */
    public static KanaEntryList toPublishers(List<Publisher> publishers) {
        if (publishers == null) {
            return null;
        }

        try {
            KanaEntryList result = new KanaEntryList();

            for (Publisher publisher : publishers) {
                KanaEntry curatedPublisher = toPublisher(publisher);

                if (curatedPublisher != null) {
                    result.add(curatedPublisher);
                }
            }

            return result;
        } catch (KanaEntryList.InvalidKanaEntryListException e) {
            return null;
        }
    }


    private static KanaEntry toPublisher(Publisher publisher) {
        if (publisher == null) {
            return null;
        }

        try {
            return new KanaEntry(
                    publisher.publisherId,
                    publisher.japaneseColumn,
                    publisher.name,
                    publisher.logoUrl,
                    publisher.description);
        } catch (KanaEntry.InvalidKanaEntryException e) {
            return null;
        }
    }
}
