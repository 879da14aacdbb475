/*
 * Writes translated StrResource files back into a codebase. getXmlPath finds the source file under
 * the codebase root. writeStringsToCodebase then derives the matching values-<locale> folder,
 * creates it if needed and has the resource write its XML there.
 */
package com.mediatek.translation.xml;

import com.mediatek.translation.strings.StrResource;

import java.io.File;

public class XmlResWriter {

    public static String writeStringsToCodebase(StrResource res, String codebasePath) {
        String resFileName = getXmlPath(res.getFileName(), codebasePath);
        if (null == resFileName) {
            // No matching file under the codebase means nothing is written.
            return null;
        }
        String sep;
        // split takes a regex, so a backslash separator must be escaped. A path from the workbook
        // may keep its forward slashes, which Windows accepts too.
        if (File.separator.equals("\\")) {
            sep = "res[\\\\/]values";
        } else {
            sep = "res" + File.separator + "values";
        }
        // For example, /cb/app/res/values/strings.xml splits into /cb/app/ and /strings.xml, which
        // gives /cb/app/res/values-fr/strings.xml for locale fr.
        String[] splits = resFileName.split(sep);
        resFileName = splits[0] + "res" + File.separator + "values-"
                + res.getLocale();
        File newXmlFile = new File(resFileName);
        if (!newXmlFile.exists()) {
            newXmlFile.mkdirs();
        }
        resFileName = resFileName + splits[1];
        res.toXml(resFileName);
        return resFileName;
    }

    public static String getXmlPath(String resPath, String codebasePath) {
        if (new File(codebasePath + File.separator + resPath).exists()) {
            return codebasePath + File.separator + resPath;
        }
        String sep = "/";
        // A path with no forward slash is split on backslashes, which the regex must escape.
        if (!resPath.contains("/")) {
            sep = "\\\\";
        }
        String[] splits = resPath.split(sep);
        String newPath = splits[splits.length - 1];
        String path = null;
        // Tries longer and longer tail paths, starting from the file name; the last existing one,
        // the longest, wins, and null means none matched.
        for (int i = splits.length - 2; i >= 0; i--) {
            newPath = splits[i] + File.separator + newPath;
            if (new File(codebasePath + File.separator + newPath).exists()) {
                path = codebasePath + File.separator + newPath;
            }
        }
        return path;
    }
}
