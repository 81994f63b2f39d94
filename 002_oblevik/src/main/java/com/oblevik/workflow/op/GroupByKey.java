package com.oblevik.workflow.op;

/**
 * Group-by-key type that declares no members.
 */
public class GroupByKey {

}
