/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): a SAX handler that reads the province XML
 *   <root><province name="浙江省"><city name="杭州市"/>...</province>...</root>
 * into ProvinceModel / CityModel, in document order. Elements other than province and city
 * are ignored, whatever the root is called.
 */
package com.mrwujay.cascade.service;

import com.mrwujay.cascade.model.CityModel;
import com.mrwujay.cascade.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

	private ProvinceModel province;
	private CityModel city;

	/** The provinces read, in document order. */
	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		String element = elementName(localName, qName);
		if ("province".equals(element)) {
			province = new ProvinceModel();
		} else if ("city".equals(element)) {
			city = new CityModel();
			city.setName(attributes.getValue("name"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String element = elementName(localName, qName);
		if ("city".equals(element)) {
			province.getCityList().add(city);
		} else if ("province".equals(element)) {
			provinceList.add(province);
		}
	}

	/** A parser that is not namespace aware gives only qName, one that is gives localName. */
	private static String elementName(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
