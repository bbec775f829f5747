package jp.co.valvilio.InfoseekNews.entity;

public class TutorialQuery extends Query {
    public TutorialQuery() throws InvalidTutorialQueryException {
        // Always enabled with a null displayStartDate, so only the id and type checks apply.
        super(typeName(), "tutorial", true, null);

        if (!isValid()) {
            throw new InvalidTutorialQueryException();
        }
    }

    public static String typeName() {
        return "tutorial";
    }

    public static class InvalidTutorialQueryException extends Throwable {
    }
}
