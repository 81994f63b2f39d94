package com.oblevik.workflow.op;

/**
 * Flatten type that declares no members.
 */
public class Flatten {

}
