/*
 * Splits keyword input on whitespace, the ideographic space and commas, dropping empty pieces, and
 * joins lists with single spaces, so "a,,b c" becomes [a, b, c] and then "a b c".
 */
package jp.co.valvilio.InfoseekNews.util;

import java.util.List;

public class KeywordList {
  public static List<String> split(String keywords){
    String regex = "[\\s\u3000,]";
    return StringHelper.split(regex, keywords);
  }

  public static String join(List<String> keywords){
    String delimiter = " ";
    return StringHelper.join(delimiter, keywords);
  }
}
