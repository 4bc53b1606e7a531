// The host's SAX parser as Android gives it: Android's factory processes namespaces, the JDK's does
// not unless told, and the SVG library reads each element's local name. Named in
// src/test/resources/META-INF/services, so SAXParserFactory.newInstance() returns it under Robolectric.
package com.briviza.srm4m.android

import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory

class NamespaceAwareSAXParserFactory : SAXParserFactory() {
    private val factory = newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null).apply { isNamespaceAware = true }

    override fun newSAXParser(): SAXParser = factory.newSAXParser()

    override fun setFeature(name: String, value: Boolean) = factory.setFeature(name, value)

    override fun getFeature(name: String) = factory.getFeature(name)
}
