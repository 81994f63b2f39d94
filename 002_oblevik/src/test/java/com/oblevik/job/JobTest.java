/*
 * Tests how Job reflects over a WorkFlow's ParallelDo classes, and that WorkFlow exits on a class
 * that is no ParallelDo; the exit case runs in a child JVM because it ends the process.
 */
package com.oblevik.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblevik.ChildJvm;
import com.oblevik.workflow.PCollection;
import com.oblevik.workflow.WorkFlow;
import com.oblevik.workflow.op.ParallelDo;

import java.io.File;

import org.junit.Test;

public class JobTest {
	/**
	 * Split and Count each declare their own process, so getDeclaringClass tells them apart; Count
	 * extends Split and so is still a ParallelDo.
	 */
	public static class Split extends ParallelDo<String, String> {
		public Split(PCollection<String> in, PCollection<String> out) {
			super(in, out);
		}

		public void process(PCollection<String> in, PCollection<String> out) {
		}
	}

	public static class Count extends Split {
		public Count(PCollection<String> in, PCollection<String> out) {
			super(in, out);
		}

		@Override
		public void process(PCollection<String> in, PCollection<String> out) {
		}
	}

	static class Flow extends WorkFlow {
		Flow(Class<?>... classes) {
			// Classes are registered in argument order, which the index checks in the test rely
			// on.
			for (Class<?> c : classes) {
				addParallelDoClass(c);
			}
		}
	}

	@Test
	public void drawPDClassesMethodMapsEachProcessMethodToItsClass() throws Exception {
		Job job = new Job(new Flow(Split.class, Count.class));
		job.drawPDClassesMethod();
		// Two methods, indexed in registration order: Split's process first, then Count's.
		assertEquals(2, job.getMethod().length);
		assertEquals(Split.class, job.getMethod()[0].getDeclaringClass());
		assertEquals(Count.class, job.getMethod()[1].getDeclaringClass());
		assertEquals(Split.class, job.getMap().get(job.getMethod()[0]));
		assertEquals(Count.class, job.getMap().get(job.getMethod()[1]));
	}

	@Test
	public void registeringAClassThatIsNoParallelDoExitsWithStatus1() throws Exception {
		ChildJvm flow = new ChildJvm(new File("."), JobTest.class);
		assertEquals(1, flow.exitValue());
		// The output is passed as the message, so a failure shows what the child printed.
		assertTrue(flow.output(), flow.output().contains("the wrong input"));
	}

	/** Registers String, for the child JVM of the exit test. */
	public static void main(String[] args) {
		new Flow(String.class);
	}
}
