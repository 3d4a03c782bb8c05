/*
 * Prints, for each row after row 0 of the first sheet of an .xls workbook read from a fixed local
 * path, the row index and the row's getLastCellNum, which is one past the index of its last cell.
 */
package com.garnotor.commision.web;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

public class T {

    public static void main(String[] args) throws Exception {
        File file = new File("/Users/user/Downloads/upload(1).xls");
        FileInputStream fileInputStream = new FileInputStream(file);
        try (HSSFWorkbook workbook = new HSSFWorkbook(fileInputStream)) {
            workbook.setMissingCellPolicy(Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            HSSFSheet sheet = workbook.getSheetAt(0);
            int lastRowNum = sheet.getLastRowNum();
            // getLastRowNum is the index of the last row, not a count, hence the <= bound.
            for (int i = 1; i <= lastRowNum; i++) {
                HSSFRow row = sheet.getRow(i);
                System.out.println(i + " : " + row.getLastCellNum());
            }

        }
    }

}
