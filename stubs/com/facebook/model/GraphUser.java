package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3 GraphUser (the sign-in service is not rebuilt).
 */
public interface GraphUser {
	String getId();

	String getFirstName();

	String getLastName();
}
