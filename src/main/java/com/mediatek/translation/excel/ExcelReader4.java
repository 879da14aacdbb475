/*
 * Receives spreadsheet rows one at a time through the IExcelReader hooks. Row 1 is the header,
 * from which the path, name, comment, item-comment and content columns are found. Later rows are
 * grouped by the path column: when the path changes, the finished per-locale StrResources are
 * passed to the callback and new empty ones are created. mRequestedResources runs parallel to the
 * header columns and is null where a column is not a requested locale. onLoadExcelFinish delivers
 * the final group.
 */
package com.mediatek.translation.excel;

import com.mediatek.translation.strings.ArrayRes;
import com.mediatek.translation.strings.BaseRes;
import com.mediatek.translation.strings.ItemRes;
import com.mediatek.translation.strings.PluralsRes;
import com.mediatek.translation.strings.StrResource;
import com.mediatek.translation.strings.StringRes;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @see IExcelReader
 */
public class ExcelReader4 extends IExcelReader {

    /**
     * Callback for when xml resources added from the given excel.
     */
    public interface ResourcesLoadedFromExcel {

        /**
         * Callback will be called when all resources loaded from one xml file.
         * @param resources The resources loaded.
         */
        void onResourcesLoaded(List<StrResource> resources);
    }

    private ResourcesLoadedFromExcel callback;

    private final ArrayList<String> mExcelHeader = new ArrayList<>();
    private final List<String> mRequestedLocales = new LinkedList<>();
    /**
     * Indexed by header column position; only requested locale columns hold a StrResource, and all
     * others are null.
     */
    private final ArrayList<StrResource> mRequestedResources = new ArrayList<>(100);
    private String prevXmlFile = "";
    private int colIndexPath, colIndexComm, colIndexItemComm, colIndexName, colIndexContent;

    public ExcelReader4(List<String> requestedLocales, ResourcesLoadedFromExcel callbck) {
        mRequestedLocales.addAll(requestedLocales);
        this.callback = callbck;

        // The 100 null slots make the first data row's flush find nothing, so no callback is made
        // before the list is resized to the header width.
        for (int i = 0; i < 100; i++) {
            mRequestedResources.add(i, null);
        }
    }

    @Override
    protected void onExcelRowLoaded(LinkedList<String> contents, int row) {
        if (row > 1) {
            String filePath = contents.get(colIndexPath);
            if (!prevXmlFile.equals(filePath)) {
                LinkedList<StrResource> resources = new LinkedList<>();
                for (StrResource res : mRequestedResources) {
                    if (res != null) {
                        resources.add(res);
                    }
                }

                // A group with no requested resources is not reported.
                if (resources.size() > 0 && callback != null) {
                    callback.onResourcesLoaded(resources);
                }

                mRequestedResources.clear();
                for (int i = 0; i < mExcelHeader.size(); i++) {
                    mRequestedResources.add(i, null);
                }

                prevXmlFile = filePath;

                for (String loc : mRequestedLocales) {
                    StrResource res = new StrResource();
                    res.setLocale(loc);
                    res.setFielName(filePath);
                    // A requested locale missing from the header gives indexOf -1, and set then
                    // throws.
                    mRequestedResources.set(mExcelHeader.indexOf(loc), res);
                }
            }

            packageResources(contents);
        } else if (row == 1){
            colIndexPath = contents.indexOf(IExcelWriter.COLUMN_PATH);
            colIndexName = contents.indexOf(IExcelWriter.COLUMN_NAME);
            colIndexComm = contents.indexOf(IExcelWriter.COLUMN_COM);
            colIndexItemComm = contents.indexOf(IExcelWriter.COLUMN_ITEM_COM);
            colIndexContent = contents.indexOf(IExcelWriter.COLUMN_STR_CONTENT);
            mExcelHeader.addAll(contents);
        }
    }

    private void packageResources(List<String> contents) {
        String resName = contents.get(colIndexName);
        String defaultContent = contents.get(colIndexContent);
        String product = null, quantity = null;

        // "#" is split before "@", so "days@tablet#one" gives the name "days", the product
        // "tablet" and the quantity "one".
        if (resName.contains("#")) {
            String[] splits = resName.split("#");
            resName = splits[0];
            quantity = splits[1];
        }

        if (resName.contains("@")) {
            String[] splits = resName.split("@");
            resName = splits[0];
            product = splits[1];
        }

        if (quantity != null) {
            for (int i = 0; i < mRequestedResources.size(); i ++) {
                StrResource res = mRequestedResources.get(i);
                if (res != null) {
                    // An empty or missing cell gives that locale no item or string for this row.
                    if (i >= contents.size() || "".equals(contents.get(i)) || contents.get(i) == null) {
                        continue;
                    }

                    BaseRes currentBaseRes = res.getResLatestAdded();
                    // Consecutive rows with the same base name add items to one parent. A numeric
                    // quantity such as "0" makes an ArrayRes; any other, such as "one", makes a
                    // PluralsRes.
                    if (currentBaseRes == null || !resName.equals(currentBaseRes.getName())) {
                        if (ItemRes.isNumeric(quantity)) {
                            currentBaseRes = new ArrayRes(resName);
                        } else {
                            currentBaseRes = new PluralsRes(resName);
                        }
                        res.addRes(currentBaseRes);
                        currentBaseRes.setProduct(product);
                        currentBaseRes.setComment(contents.get(colIndexComm));
                    }
                    ItemRes item = new ItemRes(defaultContent, contents.get(i), quantity);
                    // The item keeps the full name cell, for example "days#one".
                    item.setName(contents.get(colIndexName));
                    item.setComment(contents.get(colIndexItemComm));
                    currentBaseRes.addItem(item);
                }
            }
        } else {
            // skip empty strings, and the missing cells after the row's last one
            for (int i = 0; i < mRequestedResources.size(); i ++) {
                if (i >= contents.size() || "".equals(contents.get(i)) || contents.get(i) == null) {
                    continue;
                }

                StrResource res = mRequestedResources.get(i);
                if (res != null) {
                StringRes str = new StringRes(resName, defaultContent, contents.get(i));
                str.setProduct(product);
                str.setComment(contents.get(colIndexComm));
                res.addRes(str);
                }
            }
        }
    }

    @Override
    protected void onLoadExcelFinish(int rowCount) {
        // Unlike a flush on a path change, this invokes the callback even when every slot is null,
        // passing an empty list.
        if (mRequestedResources.size() > 0) {
            LinkedList<StrResource> resources = new LinkedList<>();
            for (StrResource res : mRequestedResources) {
                if (res != null) {
                    resources.add(res);
                }
            }

            if (callback != null) {
                callback.onResourcesLoaded(resources);
            }

            mRequestedResources.clear();
        }
    }
}
