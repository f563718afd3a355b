/*
 * Lists three user roles, each with a numeric value and a display title, and maps a numeric value
 * back to its role, returning null for any value other than 1, 2 or 3.
 */
package de.syvinor.migration.common;

public enum UserRole {

	ROLE_READER(1, "User Reader"),
	ROLE_WRITER(2, "User Writer"),
	ROLE_ADMIN(3, "Administrator");

	private final int    value;
	private final String title;

	UserRole(int value, String title)
	{
		this.value = value;
		this.title = title;
	}

	public static UserRole valueOf(int value)
	{
		for (UserRole e : values())
		{
			if (e.value == value)
			{
				return e;
			}
		}
		return null;
	}

	public int getValue()
	{
		return value;
	}

	public String getTitle()
	{
		return title;
	}
}
