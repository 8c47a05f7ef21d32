package com.facebook;

/**
 * Stand-in for the Facebook SDK 3 Response (the sign-in service is not rebuilt): carries nothing.
 */
public class Response {
}
