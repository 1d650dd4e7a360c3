// Stand-in for the kSOAP2 library's SoapObject: a named element with ordered named properties
// (a call's method and arguments, or a parsed answer element and its children).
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

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName(name);
        propertyInfo.setValue(value);
        return addProperty(propertyInfo);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** The property at index, name and value (the transport reads names through it). */
    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    /** The value of the property at index (SoapObject, SoapPrimitive or the value added). */
    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The value of the first property so named; a RuntimeException when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo propertyInfo : properties) {
            if (name.equals(propertyInfo.getName())) {
                return propertyInfo.getValue();
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append("{");
        for (PropertyInfo propertyInfo : properties) {
            sb.append(propertyInfo.getName()).append("=").append(propertyInfo.getValue()).append("; ");
        }
        return sb.append("}").toString();
    }
}
