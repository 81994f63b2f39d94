/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.oblevik.test;

public class getNodeURL {
}
