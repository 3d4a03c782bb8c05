/*
 * Runs two command-line main methods and checks what they print, capturing standard output through
 * printed. The first check needs nothing set up. The second writes a small .xls workbook at the
 * fixed path that T reads and runs T. It then removes the file and any directories it had to
 * create. It skips itself when a file already exists at that path.
 */
package com.garnotor.commision.web;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.util.FileSystemUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The two main() tools: Test (common) and T, which reads the .xls at the path written in it.
 */
class SmallToolsTest {

    @Test
    void testPrintsTheComposedResult() throws Exception {
        // printed trims the capture, so a trailing newline after the printed result does not
        // affect the comparison.
        assertEquals("10123", printed(() -> com.garnotor.commision.common.util.Test.main(new String[0])));
    }

    @Test
    void tPrintsEachRowsCellCount() throws Exception {
        Path file = Paths.get("/Users/user/Downloads/upload(1).xls");
        // Skipping here keeps the test from overwriting or later deleting a workbook that was
        // already there.
        assumeFalse(Files.exists(file), "a file of someone's own stands at T's path");
        Path top = file.getParent();
        // Climbs to the highest directory that does not yet exist, so cleanup removes exactly what
        // createDirectories adds; if the parent already exists, top stays the parent and made ends
        // false.
        while (!Files.exists(top.getParent())) {
            top = top.getParent();
        }
        // Only a tree this test created is deleted recursively afterwards.
        boolean made = !Files.exists(top);
        Files.createDirectories(file.getParent());
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            HSSFSheet sheet = workbook.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("header");
            HSSFRow three = sheet.createRow(1);
            for (int i = 0; i < 3; i++) {
                three.createCell(i).setCellValue(i);
            }
            // Row 2 holds a single cell at index 5, yet T is expected to print 6 for it, so T
            // reports the last cell position plus one rather than how many cells are filled.
            sheet.createRow(2).createCell(5).setCellValue("sixth");
            workbook.write(out);
        }
        try {
            // The header row 0 appears nowhere in the expected output, and the rows are joined
            // with the platform line separator, matching one println per row.
            assertEquals("1 : 3" + System.lineSeparator() + "2 : 6", printed(() -> T.main(new String[0])));
        } finally {
            // The finally block removes the workbook even when the assertion fails, so a failed
            // run cannot leave the file behind and skip the next run.
            Files.delete(file);
            if (made) {
                FileSystemUtils.deleteRecursively(top);
            }
        }
    }

    /**
     * A Runnable cannot throw checked exceptions, so this interface lets each main call be passed
     * as a lambda.
     */
    private interface Tool {
        void run() throws Exception;
    }

    /**
     * Swaps System.out for an autoflushing UTF-8 buffer, restores the original in finally even if
     * the tool throws, and returns the decoded text with surrounding whitespace trimmed.
     */
    private static String printed(Tool tool) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            tool.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString("UTF-8").trim();
    }
}
