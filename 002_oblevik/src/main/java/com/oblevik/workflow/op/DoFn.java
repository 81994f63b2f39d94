/*
 * Per-element function whose results leave process only through the EmitFn, since process returns
 * void.
 */
package com.oblevik.workflow.op;

public abstract class DoFn<In, Out> {

	public abstract void process(In in, EmitFn<Out> emit);
	
	@Override
	public String toString() {
		// Keeps only the hex hash after the '@', e.g. "x.WordFn@1b6d3586" becomes "DoFn 1b6d3586".
		String f = super.toString();
		return "DoFn " + f.substring(f.indexOf("@")+1);
	}
}
