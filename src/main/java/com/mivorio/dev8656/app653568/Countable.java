/*
 * Declares one method through which an implementer reports a count.
 */
package com.mivorio.dev8656.app653568;

public interface Countable {

	public int count();
}
