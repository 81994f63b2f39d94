/*
 * Mutable holder for one client id string, set at construction or later.
 */
package com.oblevik.job;

public class ClientId {
	private String clientid;
	public ClientId(String ci)
	{
		clientid=ci;
	}
	public void setClientid(String ci)
	{
		clientid=ci;
	}
	public String getClientid()
	{
		return clientid;
	}
}
