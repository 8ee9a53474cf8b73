package com.selravan.galedaggers.entity;

/**
 * Unused placeholder that is not registered.
 * Throws are shown as particle lines instead of real flying item entities.
 */
public final class ThrownGaleDaggerEntity {
	/**
	 * Private constructor so this class is never instantiated.
	 */
	private ThrownGaleDaggerEntity() {}
}
