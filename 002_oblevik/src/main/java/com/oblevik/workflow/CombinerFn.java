/*
 * Abstract step that folds all elements of an Iterable into one result of type T.
 */
package com.oblevik.workflow;

public abstract class CombinerFn<T> {
	
	public abstract T combine(Iterable<T> input);

}
