package com.oblevik.workflow;

import java.io.Serializable;

/**
 * One key and its value; the map, partition and reduce steps serialize lists of these.
 */
public class KeyValue<K, V> implements Serializable {

	/**
	 * A list of pairs serializes only if the key and value objects are Serializable too.
	 */
	private K key;
	private V value;

	public KeyValue(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
