package app.forecast;

import kotlin.text.CharsKt;

public abstract class DigitConstants {

	/**
	 * Numeric value of the digit character with code 49.
	 */
	public static final int one;

	static {
		// Runs at class load. digitToInt throws for a character that is not a digit.
		one = CharsKt.digitToInt((char) 49);
	}

}
