/*
 * Empty abstract class with one type parameter V and no members.
 */
package com.oblevik.workflow;

public abstract class Ordering<V> {

}
