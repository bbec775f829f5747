package jp.co.valvilio.InfoseekNews.entity;

public class GenreQuery extends Query {

    public final String genre;

    public GenreQuery(
            String genre,
            boolean enabled,
            String value
    ) throws InvalidGenreQueryException {

        // type is built from genre before genre is stored. A null genre gives "genre_null" but
        // then fails isValid.
        super(genreType(genre), "genre", enabled, value);
        this.genre = genre;

        if (!isValid()) {
            throw new InvalidGenreQueryException();
        }
    }

    public static String genreType(String genre) {
        return "genre_" + genre;
    }

    @Override
    boolean isValid() {
        return super.isValid() && CategoryFilterList.CategoryOptions.isValidOption(genre);
    }

    public static class InvalidGenreQueryException extends Throwable {
    }
}
