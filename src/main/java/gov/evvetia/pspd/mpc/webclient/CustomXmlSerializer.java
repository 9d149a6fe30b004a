/*
 * Builds an XML document as a string by driving an Android XmlPull serializer that writes into a
 * reusable StringWriter. Callers run startDocument, then tags, attributes and elements, then
 * endDocument, which returns the accumulated text. Each IOException is caught and printed rather
 * than thrown, so a failed step leaves only a stack trace.
 */
package gov.evvetia.pspd.mpc.webclient;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class CustomXmlSerializer {
    private XmlSerializer serializer;
    private StringWriter xmlStringWriter;

    CustomXmlSerializer() {
        xmlStringWriter = new StringWriter();
        serializer = Xml.newSerializer();
    }

    public void startDocument() {
        try {
            // Clearing the buffer lets one instance build several documents; without it, each
            // endDocument result would also hold earlier output.
            xmlStringWriter.getBuffer().setLength(0);
            serializer.setOutput(xmlStringWriter);
            serializer.startDocument("UTF-8", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String endDocument() {
        try {
            serializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return xmlStringWriter.toString();
    }

    public void startTag(String tagName) {
        try {
            serializer.startTag("", tagName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void endTag(String tagName) {
        try {
            serializer.endTag("", tagName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addElement(String elementName, String elementValue) {
        try {
            startTag(elementName);
            if(elementValue != null) {
                serializer.text(elementValue);
            } else {
                // A null value is written as empty text, so the element still appears.
                serializer.text("");
            }
            endTag(elementName);
        }  catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addAttribute(String attributeName, String attributeValue) {
        try {
            // XmlPull requires attributes right after startTag, before any text or child.
            serializer.attribute("", attributeName, attributeValue);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addCdElement(String elementName, String cdData) {
        try {
            startTag(elementName);
            serializer.cdsect(cdData);
            endTag(elementName);
        }  catch (IOException e) {
            e.printStackTrace();
        }
    }
}
