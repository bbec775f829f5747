package jp.co.valvilio.InfoseekNews.entity;

public class GenreQuery extends Query {

    public final String genre;

    public GenreQuery(
            String genre,
            boolean enabled,
            String displayStartDate
    ) throws InvalidGenreQueryException {

        // id is built from genre before genre is stored. A null genre gives "genre_null" but
        // then fails isValid.
        super(genreId(genre), "genre", enabled, displayStartDate);
        this.genre = genre;

        if (!isValid()) {
            throw new InvalidGenreQueryException();
        }
    }

    public static String genreId(String genre) {
        return "genre_" + genre;
    }

    @Override
    boolean isValid() {
        return super.isValid() && CategoryFilterList.CategoryOptions.isValidOption(genre);
    }

    public static class InvalidGenreQueryException extends Throwable {
    }
}
