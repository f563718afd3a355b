/*
 * Defines the two supported languages, each pairing a numeric id with a code string, and looks
 * them up by either value; both lookups return null when nothing matches, and German is the
 * default.
 */
package de.syvinor.migration.common;

import java.util.Locale;

public enum Language
{
	English(1, "GB"), German(2, "GE");

	private final int value;
	private final String language;
	private Locale   locale;

	private Language(int value, String language)
	{
		this.value = value;
		this.language = language;
	}

	public static Language valueOf(int value)
	{
		for (Language e : values())
		{
			if (e.getValue() == value)
			{
				return e;
			}
		}
		return null;
	}

	/**
	 * The comparison is case-sensitive, and a null key matches nothing, so the method returns
	 * null.
	 */
	public static Language byKey(String key) {
		for (Language e : values())
		{
			if (e.getLanguage().equals(key))
			{
				return e;
			}
		}
		return null;
	}

	public static Language getDefault()
	{
		return German;
	}

	public int getValue()
	{
		return value;
	}

	public String getLanguage()
	{
		return language;
	}
}
