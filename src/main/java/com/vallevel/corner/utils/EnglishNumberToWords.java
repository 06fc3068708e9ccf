package com.vallevel.corner.utils;

/**
 * Spells a non-negative number in English words, for example 20 gives "twenty" and 1250 gives
 * "one thousand two hundred fifty". Zero gives "zero".
 */
public class EnglishNumberToWords {

	private static final String[] UNITS = { "", "one", "two", "three", "four", "five", "six",
			"seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
			"sixteen", "seventeen", "eighteen", "nineteen" };

	private static final String[] TENS = { "", "", "twenty", "thirty", "forty", "fifty", "sixty",
			"seventy", "eighty", "ninety" };

	private static final String[] SCALES = { "", "thousand", "million", "billion", "trillion",
			"quadrillion", "quintillion" };

	private EnglishNumberToWords() {
	}

	/**
	 * Negative numbers are spelled with a leading "minus". Long.MIN_VALUE gives an empty string.
	 */
	public static String convert(long a_number) {
		if (a_number == 0) {
			return "zero";
		}
		if (a_number < 0 && a_number != Long.MIN_VALUE) {
			return "minus " + convert(-a_number);
		}

		StringBuilder a_words = new StringBuilder();
		int a_scale = 0;
		while (a_number > 0) {
			int a_group = (int) (a_number % 1000);
			if (a_group != 0) {
				String a_groupWords = convertBelowThousand(a_group);
				if (a_scale > 0) {
					a_groupWords = a_groupWords + " " + SCALES[a_scale];
				}
				if (a_words.length() > 0) {
					a_words.insert(0, a_groupWords + " ");
				} else {
					a_words.append(a_groupWords);
				}
			}
			a_number /= 1000;
			a_scale++;
		}
		return a_words.toString();
	}

	private static String convertBelowThousand(int a_number) {
		StringBuilder a_words = new StringBuilder();
		if (a_number >= 100) {
			a_words.append(UNITS[a_number / 100]).append(" hundred");
			a_number %= 100;
		}
		if (a_number > 0) {
			if (a_words.length() > 0) {
				a_words.append(' ');
			}
			if (a_number < 20) {
				a_words.append(UNITS[a_number]);
			} else {
				a_words.append(TENS[a_number / 10]);
				if (a_number % 10 != 0) {
					a_words.append(' ').append(UNITS[a_number % 10]);
				}
			}
		}
		return a_words.toString();
	}
}
