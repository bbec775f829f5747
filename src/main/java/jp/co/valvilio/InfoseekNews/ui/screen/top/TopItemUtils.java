package jp.co.valvilio.InfoseekNews.ui.screen.top;

import java.util.Objects;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.entity.GenreQuery;
import jp.co.valvilio.InfoseekNews.entity.KeywordQuery;
import jp.co.valvilio.InfoseekNews.entity.Query;

/**
 * Maps a Query's name and genre strings to tab behaviour, color, title and genre key. Each genre
 * switch expects every query named "genre" to be a GenreQuery.
 */
public class TopItemUtils {
	/**
	 * @return false for the clip and publishers tabs and for the "all" genre tab, true otherwise
	 */
	public static boolean isSelectable(Query query) {
		switch (query.type) {
			case "clip":
			case "publishers":
				return false;
			case "genre": {
				// A query named "genre" that is not a GenreQuery throws ClassCastException here.
				final GenreQuery genreQuery = (GenreQuery) query;
				// Objects.equals accepts a null genre, so such a tab counts as selectable.
				return !Objects.equals(genreQuery.genre, "all");
			}
			default:
				return true;
		}
	}

	/**
	 * @return the color resource of the tab for this query
	 */
	public static int getColorRes(Query query) {
		switch (query.type) {
			case "keyword":
				return R.color.keyword;
			case "genre":
				// Switching on a null genre string throws NullPointerException.
				switch (((GenreQuery) query).genre) {
					case "all":
						return R.color.genre_all;
					case "busi-econ":
						return R.color.genre_busiecon;
					case "it":
						return R.color.genre_it;
					case "entertainment":
						return R.color.genre_entertainment;
					case "sports":
						return R.color.genre_sports;
					case "life":
						return R.color.genre_life;
					case "world":
						return R.color.genre_world;
					case "poli-soci":
						return R.color.genre_polisoci;
					// Unknown genres take the clip color. genre_unknown is only for unknown query
					// names.
					default:
						return R.color.clip;
				}
			case "clip":
				return R.color.clip;
			case "publishers":
				return R.color.publishers;
			case "tutorial":
				return R.color.tutorial;
			// Fallback for an unknown query type
			default:
				return R.color.genre_unknown;
		}
	}

	/**
	 * @return the display title of the tab for this query (the keyword itself for keyword tabs)
	 */
	public static String getTitle(Query query) {
		switch (query.type) {
			case "genre":
				switch (((GenreQuery) query).genre) {
					case "all":
						return "総合";
					case "busi-econ":
						return "経済";
					case "entertainment":
						return "芸能";
					case "it":
						return "IT";
					case "life":
						return "ライフ";
					case "poli-soci":
						return "社会";
					case "sports":
						return "スポーツ";
					case "world":
						return "国際";
					// Unknown genres get the same title as the clip tab.
					default:
						return "クリップ";
				}
			case "keyword":
				// This may be null; TopTabView.setTitle shows null as an empty title.
				return ((KeywordQuery) query).keyword;
			case "tutorial":
				return "チュートリアル";
			case "publishers":
				return "配信社";
			case "clip":
				return "クリップ";
		}

		// Unknown query names get an empty title.
		return "";
	}

	/**
	 * Returns the genre of the query, or null for the "all" genre and unknown genres
	 */
	public static String getGenreKey(GenreQuery query) {
		// Only the seven known genres map to themselves. "all" and any other value give null.
		switch (query.genre) {
			case "all":
				return null;
			case "busi-econ":
				return "busi-econ";
			case "entertainment":
				return "entertainment";
			case "it":
				return "it";
			case "life":
				return "life";
			case "poli-soci":
				return "poli-soci";
			case "sports":
				return "sports";
			case "world":
				return "world";
		}

		return null;
	}

	/**
	 * Like getGenreKey, but returns "all" where getGenreKey returns null
	 */
	public static String getGenreKeyOrAll(GenreQuery query) {
		// For example, "sports" gives "sports", while "all" or an unknown "foo" gives "all".
		String genre = getGenreKey(query);
		return genre != null ? genre : "all";
	}
}
