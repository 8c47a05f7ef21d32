package org.ksoap2.serialization;

/**
 * Replacement for ksoap2's PropertyInfo: one named value of a SoapObject.
 */
public class PropertyInfo {

	private String name;
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name + " : " + value;
	}
}
