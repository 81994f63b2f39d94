/*
 * Collects the parts of a workflow: input and output collections, Flatten and GroupByKey
 * operations, and the classes of ParallelDo steps. Subclasses register parts through the protected
 * add methods. Callers read them back through the getters, which return the very lists this class
 * keeps, so a change a caller makes to a returned list shows up here too.
 */
package com.oblevik.workflow;

import com.oblevik.workflow.op.Flatten;
import com.oblevik.workflow.op.GroupByKey;
import com.oblevik.workflow.op.ParallelDo;

import java.util.ArrayList;
import java.util.List;

public class WorkFlow {

	private List<PCollection> inputs;
	private List<PCollection> outputs;
	private List<Flatten> flattens;
	private List<GroupByKey> groupByKeys;
	private List<Class> parallelDoClass;
	

	public WorkFlow() {
		init();
	}

	private void init() {
		inputs = new ArrayList<PCollection>();
		outputs = new ArrayList<PCollection>();
		flattens = new ArrayList<Flatten>();
		groupByKeys = new ArrayList<GroupByKey>();
		parallelDoClass = new ArrayList<Class>();
	}
	
	protected void addOutput(PCollection collection) {
		outputs.add(collection);
	}
	
	protected void addInput(PCollection collection) {
		inputs.add(collection);
	}
	
	protected void addFlatten(Flatten flatten) {
		flattens.add(flatten);
	}
	
	protected void addGroupByKey(GroupByKey gbk) {
		groupByKeys.add(gbk);
	}
	
	/**
	 * A class that is not a ParallelDo subtype prints "the wrong input" and exits with status 1.
	 */
	@SuppressWarnings("unchecked")
	protected void addParallelDoClass(Class parallelDo) {
		// isAssignableFrom accepts ParallelDo itself as well as any subclass; a null argument
		// throws NullPointerException here and never reaches the exit branch.
		if (ParallelDo.class.isAssignableFrom(parallelDo)) {
			parallelDoClass.add(parallelDo);
		}else{
			System.out.println("the wrong input");
			System.exit(1);
		}
			
	}

	public List<PCollection> getInputs() {
		return inputs;
	}

	public List<PCollection> getOutputs() {
		return outputs;
	}

	public List<GroupByKey> getGroupByKey() {
		return groupByKeys;
	}

	public List<Flatten> getFlatten() {
		return flattens;
	}
	
	public List<Class> getPDClass () {
		return parallelDoClass;
	}
	
	
}
