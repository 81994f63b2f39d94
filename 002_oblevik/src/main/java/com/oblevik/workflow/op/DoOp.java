/*
 * Abstract step that reads an origin collection and fills a destination collection.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.PCollection;

public abstract class DoOp<T,V> {
	
	
	public abstract void process(PCollection<T> origin, PCollection<V> dest);
	
}
