/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is not served by the registry): a SOAP request, the
 * method's namespace and name with its parameters.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    public final String namespace;
    public final String name;
    public final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }
}
