/*
 * Step linking an origin collection to a destination collection; WorkFlow accepts a step class
 * only if it is ParallelDo or a subclass of it.
 */
package com.oblevik.workflow.op;

import com.oblevik.workflow.PCollection;

public class ParallelDo<T, V> {

	private PCollection<T> origin;
	private PCollection<V> dest;
	
	private DoOp<T, V> function;
	
	public ParallelDo(PCollection<T> origin, PCollection<V> dest) {
		this.origin = origin;
		this.dest = dest;
		
	}	
	
	public PCollection<T> getOrigin() {
		
		return origin;
	}
	
	public PCollection<V> getDest(){
		
		return dest;
	}
	
	public DoOp<T,V> getFunction() {
		return function;
	}
}
