package jp.co.valvilio.InfoseekNews.entity;

public class PublishersQuery extends Query {

    public PublishersQuery(
            boolean enabled,
            String displayStartDate
    ) throws InvalidPublishersQueryException {
        // id and type are both "publishers". displayStartDate must be null or pass
        // DateUtil.isValidDateTime.
        super(typeName(), "publishers", enabled, displayStartDate);

        if (!isValid()) {
            throw new InvalidPublishersQueryException();
        }
    }

    public static String typeName() {
        return "publishers";
    }

    public static class InvalidPublishersQueryException extends Throwable {
    }
}
