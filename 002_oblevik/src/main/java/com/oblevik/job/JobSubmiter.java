/*
 * Empty public class that declares no fields or methods.
 */
package com.oblevik.job;

public class JobSubmiter {
}
