package org.ksoap2;

/**
 * Replacement for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): the envelope
 * version constant and the request and reply bodies.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the version the app's .NET service speaks. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The reply body's first element, filled in by the transport. */
	public Object bodyIn;

	/** The request body. */
	public Object bodyOut;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
