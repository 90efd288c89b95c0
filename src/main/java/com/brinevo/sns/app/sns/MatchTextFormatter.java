/*
 * Builds one Chinese sentence about whom a user wants to meet, from an age range, a sex code and a
 * closing phrase.
 */
package com.brinevo.sns.app.sns;

public final class MatchTextFormatter {
	
	public static String formatMatchText(String minAge,String maxAge,String sex,String post) {
    	String temp_sex;
    	// Only "1" and "2" pick a gendered word, and null or any other code gives TA. With "20",
    	// "30" and "2" the result starts 想和一个20-30岁的美女.
    	if("1".equals(sex))
    		temp_sex = "帅哥";
    	else if("2".equals(sex))
    		temp_sex = "美女";
    	else
    		temp_sex = "TA";
    	
    	return "想和一个"+minAge+"-"+maxAge+"岁的"+temp_sex+post;
	}
}
