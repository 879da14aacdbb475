package com.mediatek.translation.excel;

import com.mediatek.translation.strings.StrResource;

import java.util.List;

/**
 * Contract for exporting string resources to Excel, either one or a list. The constants name the
 * columns: package name, file name, comment, name, content, in that order.
 */
public interface IWriter {

    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String FILE_NAME = "FILE NAME";
    public static final String STRING_COMMENT = "STRING COMMENT";
    public static final String STRING_NAME = "NAME";
    public static final String STRING_CONTENT = "CONTENT";
    public static final String[] CLOUMN_NAMES = new String[] {PACKAGE_NAME, FILE_NAME, STRING_COMMENT, STRING_NAME, STRING_CONTENT};

    public void writeToExcel(StrResource resource);

    public void writeToExcel(List<StrResource> resources);

}
