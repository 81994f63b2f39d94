/*
 * Abstract pair of accessors for an operation's origin and destination collections.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.PCollection;

public abstract class OneToOneOp<T, V> {
	public abstract PCollection<T> getOrigin();
	public abstract PCollection<V> getDest();
	
	
}
