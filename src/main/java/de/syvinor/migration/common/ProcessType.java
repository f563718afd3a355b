/*
 * Gives each process type the integer stored for it, here 1.
 */
package de.syvinor.migration.common;

public enum ProcessType {

	GLOBAL_INFORMATION(1);

	private final int value;

	ProcessType(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
