/*
 * Replacement for ksoap2's HttpTransportSE: writes the envelope's request as SOAP 1.1, POSTs it
 * with the SOAPAction header and reads the reply body into SoapObject and SoapPrimitive trees
 * (an element with text is a SoapPrimitive; one with child elements, or empty, a SoapObject).
 * Network failures surface as the java.net exceptions (UnknownHostException,
 * SocketTimeoutException, other IOExceptions); an HTTP error or a SOAP fault as an IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelopeXml((SoapObject) envelope.bodyOut).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		// A null soapAction is sent here as the quoted text "null", while ksoap2 sends an empty
		// quoted action in its place.
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		connection.setFixedLengthStreamingMode(request.length);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			if (status != 200 && status != 500) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.bodyIn = parseBody(reply, status);
		} finally {
			connection.disconnect();
		}
	}

	private static String envelopeXml(SoapObject request) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"")
				.append(SoapEnvelope.ENV).append("\"><v:Header /><v:Body>");
		// The properties below get no xsi:type attributes, unlike ksoap2, which types each
		// property unless the envelope's implicitTypes flag is set.
		xml.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			PropertyInfo info = request.getPropertyInfo(i);
			if (info.getValue() == null) {
				xml.append('<').append(info.getName()).append(" i:nil=\"true\" />");
			} else {
				xml.append('<').append(info.getName()).append('>').append(escape(String.valueOf(info.getValue())))
						.append("</").append(info.getName()).append('>');
			}
		}
		xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	private static Object parseBody(byte[] reply, int status) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(reply));
		} catch (Exception e) {
			// A reply that is not XML becomes an IOException here, whereas ksoap2's call throws an
			// XmlPullParserException for it.
			throw new IOException("HTTP status " + status + ", reply is not a SOAP envelope", e);
		}
		NodeList bodies = document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
		Element result = bodies.getLength() == 0 ? null : firstElement((Element) bodies.item(0));
		if (result == null) {
			throw new IOException("HTTP status " + status + ", SOAP reply has no body");
		}
		if ("Fault".equals(result.getLocalName())) {
			NodeList text = result.getElementsByTagName("faultstring");
			// A fault surfaces as a plain IOException whose message is the faultstring, unlike
			// ksoap2, which throws its SoapFault (itself an IOException) carrying the fault's
			// code, string and detail.
			throw new IOException(text.getLength() > 0 ? text.item(0).getTextContent() : "SOAP fault");
		}
		return toSoapObject(result);
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				Element property = (Element) child;
				object.addProperty(property.getLocalName(), firstElement(property) != null || property.getTextContent().isEmpty()
						? toSoapObject(property)
						: new SoapPrimitive(property.getNamespaceURI(), property.getLocalName(), property.getTextContent()));
			}
		}
		return object;
	}

	private static Element firstElement(Element parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
