/*
 * Contract for reading translations from Excel: listing locales, loading one locale, and writing
 * locale strings into packages' resource XML files, with callbacks reporting progress.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.main.ProgressCallback;
import com.mediatek.translation.strings.StrResource;

import java.util.LinkedList;
import java.util.List;

public interface IReader {

    public List<String> loadLocalesFromExcel(String excelName);

    public StrResource loadResFromExcel(String excelName, String locale, String defaultPackageName, ProgressCallback callback);

    public List<StrResource> writeLocaleStringsToXmlFromExcel(String excelName, String pkgsPath, LinkedList<String> packages, ProgressCallback progressCallback);
    
}
