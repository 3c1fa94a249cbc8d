/*
 * Builds command XML documents from NodeInterfaceElement trees and hands them to
 * TemplateCreatorUtil.transform2File. Each document has a Commandes root whose attributes come
 * from rootVar, plus one or more Commande elements, each holding a Param element that
 * generateElement fills recursively from the tree. The output path is outputPath followed by
 * "_COMMAND_", an identifier, a timestamp built from the pattern yyyyMMddHHmmssSSS and ".temp".
 */
package fr.garrivex.android.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InterfaceCreatorUtil {

	/**
	 * Wraps a single node built from idNodeCommande and xml in a one-item list and delegates,
	 * passing mqtt as idMqtt.
	 */
	public static String createCommandFile(HashMap<String, String> rootVar,
			String idNodeCommande, HashMap<String, String> xml,
			String baseFileName, String mqtt, String outputPath, String outputEntity,
			String outputEntityString) throws Exception {
		ArrayList<NodeInterfaceElement> structure = new ArrayList<NodeInterfaceElement>();
		structure.add(new NodeInterfaceElement(idNodeCommande, xml));
		return createCommandFile2(rootVar, structure, baseFileName, mqtt,
				outputPath, outputEntity, outputEntityString);
	}

	/**
	 * One Commande holds the whole list under a single Param. baseFileName is its Id, and idMqtt
	 * is its Nom and part of the output name. Returns whatever transform2File returns.
	 */
	public static String createCommandFile2(HashMap<String, String> rootVar,
			ArrayList<NodeInterfaceElement> structureXML, String baseFileName,
			String idMqtt, String outputPath, String outputEntity,
			String outputEntityString) throws Exception {
		Document dom = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().newDocument();

		Element root = dom.createElement("Commandes");
		// Attribute order follows HashMap iteration, not insertion order.
		for (String keyRoot : rootVar.keySet()) {
			root.setAttribute(keyRoot, rootVar.get(keyRoot));
		}
		dom.appendChild(root);

		Element sensor = dom.createElement("Commande");
		sensor.setAttribute("Id", baseFileName);
		sensor.setAttribute("Nom", idMqtt);

		NodeInterfaceElement param = new NodeInterfaceElement("Param");
		param.setChilds(structureXML);

		sensor.appendChild(generateElement(dom, param));

		root.appendChild(sensor);

		String fileSave = TemplateCreatorUtil.transform2File(dom, outputPath
				+ "_COMMAND_" + idMqtt + "_" + LibUtils.getStringDate("yyyyMMddHHmmssSSS")
				+ ".temp" , outputEntityString);

		return fileSave;
	}

	/**
	 * Each list item gets its own Commande and Param. The roles differ from createCommandFile2:
	 * Nom and the output name use baseFileName, and Id is the current time in milliseconds
	 * followed by idMqtt, so items built within the same millisecond share an Id.
	 */
	public static String createCommandFileWithManyCmd(
			HashMap<String, String> rootVar,
			ArrayList<NodeInterfaceElement> structureXML, String idMqtt,
			String baseFileName, String outputPath, String outputEntity,
			String outputEntityString

	) throws Exception {
		Document dom = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().newDocument();

		Element root = dom.createElement("Commandes");
		for (String keyRoot : rootVar.keySet()) {
			root.setAttribute(keyRoot, rootVar.get(keyRoot));
		}
		dom.appendChild(root);

		for (NodeInterfaceElement cmd : structureXML) {
			Element sensor = dom.createElement("Commande");
			sensor.setAttribute("Id", (new Date()).getTime() + idMqtt);
			sensor.setAttribute("Nom", baseFileName);

			NodeInterfaceElement param = new NodeInterfaceElement("Param");

			param.addOneChild(cmd);
			sensor.appendChild(generateElement(dom, param));

			root.appendChild(sensor);
		}

		String fileSave = TemplateCreatorUtil.transform2File(dom, outputPath
				+ "_COMMAND_" + baseFileName + "_" + LibUtils.getStringDate("yyyyMMddHHmmssSSS")
				+ ".temp" , outputEntityString);

		return fileSave;
	}

	/**
	 * Recursively turns a node into an element of dom with the node's name and attributes,
	 * appending its children in list order.
	 */
	private static Element generateElement(Document dom, NodeInterfaceElement masterElement) {
		Element newElement = dom.createElement(masterElement.getElementName());
		HashMap<String, String> att = masterElement.getElementAttribut();
		for (String key : att.keySet()) {
			newElement.setAttribute(key, att.get(key));
		}

		ArrayList<NodeInterfaceElement> childs = masterElement.getChilds();
		for (NodeInterfaceElement childElement : childs) {
			Element child = generateElement(dom, childElement);
			if (child != null)
				newElement.appendChild(child);
		}
		return newElement;
	}
}
