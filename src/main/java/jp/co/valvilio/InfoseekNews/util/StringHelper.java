/*
 * Small string utilities: a null-or-empty test, plus join and split that back KeywordList.
 */
package jp.co.valvilio.InfoseekNews.util;

import java.util.ArrayList;
import java.util.List;

public class StringHelper {
  public static boolean isNullOrEmpty(String s) {
    return (s == null || s.isEmpty());
  }

  /**
   * Prefixes every token with the delimiter and then cuts the first one off, e.g. ", " over [a, b]
   * builds ", a, b" and returns "a, b". Null tokens appear as "null", and a null list throws.
   */
  public static <T> String join(String delimiter, List<T> tokens) {
    StringBuilder sb = new StringBuilder();
    if (tokens.size() == 0) {
      return sb.toString();
    }

    for (T token : tokens) {
      sb.append(delimiter).append(token);
    }
    return sb.substring(delimiter.length());
  }

  /**
   * Empty pieces from leading or repeated delimiters are dropped; null input throws.
   */
  public static List<String> split(String delimiterRegex, String keywords) {
    ArrayList<String> result = new ArrayList<>();
    for (String k : keywords.split(delimiterRegex)) {
      if (!k.isEmpty()) {
        result.add(k);
      }
    }
    return result;
  }
}
