/*
 * Provides a no-op entity registration hook in a class that cannot be instantiated.
 */
package com.selravan.galedaggers.entity;

public final class ModEntities {
	private ModEntities() {}
	public static void register() {}
}
