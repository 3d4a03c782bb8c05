package com.garnotor.commision.common.util;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.util.CellRangeAddress;

public class ExcelUtil {

    private static final DataFormatter FORMATTER = new DataFormatter();

    /**
     * The cell's text as the sheet shows it, trimmed: a number typed as 6222 gives "6222", a blank
     * or missing cell gives "". A cell inside a merged region shows the region's first cell, and a
     * formula shows its result.
     */
    public static String getCellValue(HSSFSheet sheet, int rowNum, HSSFCell cell) {
        if (cell == null) {
            return "";
        }
        Cell shown = cell;
        for (CellRangeAddress region : sheet.getMergedRegions()) {
            if (region.isInRange(rowNum, cell.getColumnIndex())) {
                shown = sheet.getRow(region.getFirstRow()).getCell(region.getFirstColumn());
                break;
            }
        }
        if (shown == null) {
            return "";
        }
        FormulaEvaluator evaluator = shown.getCellType() == CellType.FORMULA
                ? sheet.getWorkbook().getCreationHelper().createFormulaEvaluator() : null;
        return FORMATTER.formatCellValue(shown, evaluator).trim();
    }
}
