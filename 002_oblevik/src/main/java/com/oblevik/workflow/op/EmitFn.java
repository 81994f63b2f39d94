/*
 * Abstract callback that receives output values, one call per value.
 */
package com.oblevik.workflow.op;

public abstract class EmitFn<Out> {

	public abstract void emit(Out out);
}
