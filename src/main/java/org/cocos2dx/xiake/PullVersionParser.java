/*
 * Reads and writes the update manifest with Android's XML pull parser and serializer. parse builds
 * one Version per version element from its id, ver and size children. serialize writes the same
 * shape under a root element, so its output parses back. Tags are matched by name at any nesting
 * depth.
 */
package org.cocos2dx.xiake;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullVersionParser implements VersionParser {

	@Override
	public List<Version> parse(InputStream is) throws Exception {

		List<Version> listVersion = null;
		Version version = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT :
					// Creating the list on the start-document event means a document with no
					// version elements yields an empty list rather than null.
					listVersion = new ArrayList<Version>();
					break;
				case XmlPullParser.START_TAG :
					if (parser.getName().equals("version")) {
						version = new Version();

					} else if (parser.getName().equals("id")) {
						// Advances to the text event before reading it. A child tag outside any
						// version element finds version null and throws NullPointerException.
						eventType = parser.next();
						version.setId(Integer.parseInt(parser.getText()));

					} else if (parser.getName().equals("ver")) {
						eventType = parser.next();
						version.setVersion(Float
								.parseFloat(parser.getText()));

					}
					else if (parser.getName().equals("size")) {
						eventType = parser.next();
						version.setPatchSize(parser.getText());
					}
					break;

				case XmlPullParser.END_TAG :
					// Clearing the reference keeps children outside a version element from
					// changing an entry already listed.
					if (parser.getName().equals("version")) {
						listVersion.add(version);
						version = null;
					}
					break;
			}

			eventType = parser.next();
		}

		return listVersion;
	}

	@Override
	public String serialize(List<Version> versions) throws Exception {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag("", "root");
		for (Version version : versions) {
			serializer.startTag("", "version");
			serializer.startTag("", "id");
			// Values are written as text, so id 3 and version 1.5f give <id>3</id><ver>1.5</ver>,
			// and a null patch size becomes the text "null" through concatenation.
			serializer.text(version.getId() + "");
			serializer.endTag("", "id");

			serializer.startTag("", "ver");
			serializer.text(Float.toString(version.getVersion()));
			serializer.endTag("", "ver");
			
			serializer.startTag("", "size");
			serializer.text(version.getPatchSize() + "");
			serializer.endTag("", "size");

			serializer.endTag("", "version");
		}
		serializer.endTag("", "root");
		serializer.endDocument();
		return writer.toString();
	}

}
