/*
 * Reads Android string resources from a project's res/values folder and each res/values-<locale>
 * folder into lists of StrResource, keyed by locale, with the base folder under
 * DEFAULT_VALUES_KEY. getLocaleToResourceMap calls getResourceList once per folder.
 * getResourceList skips whitelisted files and passes each remaining file to parseResources.
 * parseResources walks the <resources> root in document order and remembers the last comment seen,
 * so it can attach that comment to the next string, string-array or plurals entry. It then decides
 * whether each entry is translatable, and tags every file with the package attribute of the
 * AndroidManifest.xml beside its res folder.
 */
package com.mediatek.translation.xml;

import com.mediatek.translation.misc.MyLogger;
import com.mediatek.translation.strings.ArrayRes;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.PluralsRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dom4j.Comment;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlResParser {

    /**
     * Unchecked, so a file whose root is not <resources> escapes the DocumentException handler in
     * getResourceList and stops the whole load.
     */
    static class ResourceParseException extends RuntimeException {

        public ResourceParseException(String msg) {
            super(msg);
        }
    }
    /**
     * getResourceList tests whether a file name occurs anywhere within this string rather than
     * splitting it on the pipes.
     */
    private static final String XML_WHITE_LIST = "bools.xml|colors.xml|dimens.xml|donottranslate.xml|styles.xml|themes.xml|attrs.xml|config.xml";
    /**
     * Tags ignored without a warning inside <resources>, looked up by substring containment in the
     * same way as the whitelist.
     */
    private static final String XML_KNOWN_TAGS = "skip|dimen|color|item|bool|array|integer-array";
    public static final String DEFAULT_VALUES_KEY = "default";

    /**
     * The base folder is read first, then each locale in turn. A locale whose folder is missing
     * still maps to an empty list, and a repeated locale just overwrites its entry with the same
     * result.
     */
    public static HashMap<String, List<StrResource>> getLocaleToResourceMap(List<String> locales, String projectFolder) {
        HashMap<String, List<StrResource>> map = new HashMap<>();
        map.put(DEFAULT_VALUES_KEY, XmlResParser.getResourceList(projectFolder
                + "/res/values"));

        for (String locale : locales) {
            map.put(locale,
                    XmlResParser.getResourceList(projectFolder + "/res/values-"
                    + locale));
        }

        return map;
    }

    private static List<StrResource> getResourceList(String valuesFolder) {
        LinkedList<StrResource> list = new LinkedList<>();

        File root = new File(valuesFolder);
        // A missing folder yields an empty list instead of an error.
        if (!root.exists()) {
            MyLogger.logi("locale folder does not exist! " + valuesFolder);
            return list;
        }

        for (File file : root.listFiles()) {
            try {
                // Whitelisted files and any file whose name contains donottranslate are skipped
                // without being parsed.
                if (XML_WHITE_LIST.contains(file.getName()) || file.getName().contains("donottranslate")) {
                    continue;
                }
                StrResource res = parseResources(file.getAbsolutePath());
                // Files that produce no entries are logged and left out.
                if (!res.isEmpty()) {
                    list.add(res);
                } else {
                    MyLogger.logi("Empty resource string in : " + file.getAbsolutePath());
                }
            } catch (DocumentException ex) {
                Logger.getLogger(XmlResParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return list;
    }

    // SAXReader that does not resolve external entities or DTDs
    private static SAXReader createSafeReader() {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            // If the parser rejects a feature, this is only logged, the features after it stay
            // unset, and the reader is returned anyway.
            Logger.getLogger(XmlResParser.class.getName()).log(Level.WARNING, null, ex);
        }
        return reader;
    }

    private static StrResource parseResources(String fileName) throws DocumentException {
        StrResource resources = new StrResource(fileName);
        // Resolved before the resource file is parsed, so the manifest is read again for every
        // resource file.
        resources.setProjectName(getResPackageName(fileName));
        // 创建saxReader对象  
        SAXReader reader = createSafeReader();
        // 通过read方法读取一个文件 转换成Document对象  
        Document doc = reader.read(new File(fileName));
        //  获取根节点元素对象  
        Element root = doc.getRootElement();
        if (!StrXmlTag.TAG_RESOURCES.equals(root.getName())) {
            throw new ResourceParseException("Unrecognized xml root: <" + root.getName() + "/>,file name: " + fileName);
        }
        //  遍历所有的元素节点 
        Iterator<Node> childrenNode = root.nodeIterator();
        // Holds the latest comment until a string, string-array or plurals entry consumes it. A
        // comment placed before an ignored tag therefore carries over to the next recognised
        // entry.
        Comment comment = null;
        while (childrenNode.hasNext()) {
            Node node = childrenNode.next();
            if (node instanceof Comment) {
                comment = (Comment) node;
                continue;
            }
            if (node instanceof Element) {
                Element element = (Element) node;
                String nodeName = element.getName();
                if (StrXmlTag.TAG_STRING.equals(nodeName)) {
                    StringRes stringRes = XmlResParser.parseString(element);
                    stringRes.setComment(comment != null ? comment.getText() : null);
                    comment = null;
                    // Replaces the value parseString took from the attribute alone with one that
                    // also applies the comment and @string-reference rules.
                    stringRes.setTranslatable(XmlResParser.getTranslatable(stringRes, element));
                    resources.addRes(stringRes);
                } else if (StrXmlTag.TAG_STRING_ARRAY.equals(nodeName)) {
                    // The cast holds because parseArrayOrPlurals builds an ArrayRes for this tag
                    // name.
                    ArrayRes stringArray = (ArrayRes) XmlResParser.parseArrayOrPlurals(element);
                    stringArray.setComment(comment != null ? comment.getText() : null);
                    comment = null;
                    stringArray.setTranslatable(XmlResParser.getTranslatable(stringArray, element));
                    resources.addRes(stringArray);
                } else if (StrXmlTag.TAG_PLURALS.equals(nodeName)) {
                    PluralsRes stringPlural = (PluralsRes) XmlResParser.parseArrayOrPlurals(element);
                    stringPlural.setComment(comment != null ? comment.getText() : null);
                    comment = null;
                    stringPlural.setTranslatable(XmlResParser.getTranslatable(stringPlural, element));
                    resources.addRes(stringPlural);
                } else if (!XML_KNOWN_TAGS.contains(nodeName)) {
                    MyLogger.logw("Unrecognized tag: <" + nodeName + "/> in <resources/>! ");
                }
            }

        }
        return resources;
    }

    private static StringRes parseString(Element element) {
        StringRes stringRes = new StringRes(element.attributeValue(StrXmlTag.ATTR_NAME));
        stringRes.setTranslatable(Boolean.valueOf(element.attributeValue(StrXmlTag.ATTR_TRNSLATABLE, "true")));
        stringRes.setProduct(element.attributeValue(StrXmlTag.ATTR_PRODUCT));
        stringRes.setContent(parseContent(element));
        return stringRes;
    }

    /**
     * Rebuilds the element's inner XML by joining each child node's serialization, so inline
     * markup such as <b> or <xliff:g> stays in the content.
     */
    private static String parseContent(Element element) {
        StringBuilder content = new StringBuilder();
        Iterator<Node> iter = element.nodeIterator();
        while (iter.hasNext()) {
            Namespace nameSpace = null;
            Node node = iter.next();
            if (node instanceof Element) {
                Element e = (Element) node;
                nameSpace = e.getNamespace();
            }
            String xml = node.asXML();

            // A child that serializes to a lone &, > or < is written back as its entity, keeping
            // the content valid XML.
            if (xml.equals("&")) {
                xml = "&amp;";
            } else if (xml.equals(">")) {
                xml = "&gt;";
            } else if (xml.equals("<")) {
                xml = "&lt;";
            }

            // A child element serialized on its own carries its namespace declaration. Removing "
            // xmlns:..." keeps tags like <xliff:g> as they appear in the source.
            if (nameSpace != null && xml.contains(nameSpace.asXML())) {
                xml = xml.replace(" " + nameSpace.asXML(),
                        "");
            }

            content.append(xml);
        }

        return content.toString();
    }

    private static BaseRes parseArrayOrPlurals(Element element) {
        BaseRes strs;
        String nodeName = element.getName();
        if (StrXmlTag.TAG_PLURALS.equals(nodeName)) {
            strs = new PluralsRes(element.attributeValue(StrXmlTag.ATTR_NAME));
        } else if (StrXmlTag.TAG_STRING_ARRAY.equals(nodeName)) {
            strs = new ArrayRes(element.attributeValue(StrXmlTag.ATTR_NAME));
        } else {
            MyLogger.loge("element is not array or plurals: " + nodeName);
            return null;
        }
        // Product variants are told apart by name: an array "days" with product "tablet" becomes
        // "days@tablet".
        String product = element.attributeValue(StrXmlTag.ATTR_PRODUCT);
        if (product != null) {
            strs.setName(strs.getName() + "@" + product);
        }
        Iterator<Node> iter = element.nodeIterator();
        // Same carry-over as in parseResources: a comment attaches to the next <item> only.
        Comment itemComment = null;
        while (iter.hasNext()) {
            Node item = iter.next();
            if (item instanceof Comment) {
                itemComment = (Comment) item;
                continue;
            }
            if (item instanceof Element) {
                if (StrXmlTag.TAG_ITEM.equals(item.getName())) {
                    ItemRes strItem = new ItemRes(((Element) item).attributeValue(StrXmlTag.ATTR_QUANTITY));
                    strItem.setComment(itemComment != null ? itemComment.getText() : null);
                    itemComment = null;
                    strItem.setContent(parseContent((Element) item));
                    strItem.setTranslatable(getTranslatable(strItem, (Element) item));
                    // Array items have no quantity attribute, so their position is used instead.
                    // For example, the third item gets "2" and the name days@tablet#2, while a
                    // plurals item keeps its quantity, as in days#one.
                    if (strItem.getQuantity() == null) {
                        strItem.setQuantity("" + strs.getItems().size());
                    }
                    strItem.setName(strs.getName() + "#" + strItem.getQuantity());
                    strs.addItem(strItem);
                } else {
                    MyLogger.logw("Unrecognized string item tag:" + item.getName());
                }

            }

        }
        return strs;
    }

    private static boolean getTranslatable(BaseRes baseRes, Element element) {
        String comment = baseRes.getComment();
        if (comment != null) {
            comment = comment.replace(" ", "").toLowerCase();
            if (comment.contains("donottranslate") || comment.contains("notbetranslated")) {
                return false;
            }
        }

        if (baseRes.getContent() != null && baseRes.getContent().startsWith("@string")) {
            return false;
        }

        return !"false".equals(element.attributeValue(StrXmlTag.ATTR_TRNSLATABLE));
    }

    private static String getResPackageName(String resPath) {
        if (!resPath.contains("res")) {
            MyLogger.loge("There in no res folder in: " + resPath);
            return null;
        }
        // Cuts at the last "res": /p/app/res/values/strings.xml gives /p/app/, where the manifest
        // is looked for.
        int endIndex = resPath.lastIndexOf("res");
        String manifestPath = resPath.substring(0, endIndex);
        // 创建saxReader对象  
        SAXReader reader = createSafeReader();
        // 通过read方法读取一个文件 转换成Document对象  
        try {
            File file = new File(manifestPath + "AndroidManifest.xml");
            // Without a manifest the project name stays null.
            if (!file.exists()) {
                return null;
            }
            Document doc = reader.read(new File(manifestPath + "AndroidManifest.xml"));
            Element root = doc.getRootElement();
            // A different root element is only printed; its package attribute is still returned.
            if (!"manifest".equals(root.getName())) {
                System.out.print("manifest file fomate error! root name: " + root.getName());
            }
            return root.attributeValue("package");
        } catch (DocumentException ex) {
            Logger.getLogger(XmlResParser.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
