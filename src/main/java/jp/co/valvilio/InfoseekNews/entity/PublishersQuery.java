package jp.co.valvilio.InfoseekNews.entity;

public class PublishersQuery extends Query {

    public PublishersQuery(
            boolean enabled,
            String value
    ) throws InvalidPublishersQueryException {
        // type and name are both "publishers". value must be null or pass
        // DateUtil.isValidDateTime.
        super(typeName(), "publishers", enabled, value);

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
