/*
 * Replacement for ksoap2's SoapObject: a named element with ordered properties. It prints as
 * name{prop=value; prop=value; }, the text the app's callers split.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.setName(name);
		info.setValue(value);
		return addProperty(info);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/**
	 * A null value gives the text "null" in this stub, unlike ksoap2, which calls toString on the
	 * value and so throws.
	 */
	public String getPropertyAsString(int index) {
		return String.valueOf(getProperty(index));
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append("{");
		for (PropertyInfo info : properties) {
			text.append(info.getName()).append("=").append(info.getValue()).append("; ");
		}
		return text.append("}").toString();
	}
}
