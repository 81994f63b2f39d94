/*
 * Empty class with no fields or methods.
 */
package com.oblevik.workflow.op;

public class GlobBarrier {

}
