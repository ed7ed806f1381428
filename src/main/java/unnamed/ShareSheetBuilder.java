/*
 * Configure it first with the setters, then call build once per file. Headers take row 0, so each
 * record is shifted down one row. Columns come from each value's position in its list. Rows may
 * differ in length from each other and from the headers, and nothing checks them.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes a table as an Excel sheet (title.xls in the app's cache folder): the headers in the first
 * row, then one row a record; numbers as number cells, anything else as text.
 */
public class ShareSheetBuilder {

    private final Context context;
    private final String title;
    private List<String> headers = new ArrayList<>();
    private String sheetName = "Sheet1";

    public ShareSheetBuilder(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /** The written file, or null when it could not be written. */
    public File build(List<List<Object>> rows) {
        // Uses the external cache when there is one, and the internal cache when
        // getExternalCacheDir returns null.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Replaces characters that file names do not allow. For example, the title "Weight 1/2"
        // becomes "Weight 1_2.xls".
        File file = new File(dir, title.replaceAll("[\\\\/:*?\"<>|]", "_") + ".xls");
        WritableWorkbook book = null;
        try {
            book = Workbook.createWorkbook(file);
            WritableSheet sheet = book.createSheet(sheetName, 0);
            for (int c = 0; c < headers.size(); c++) {
                sheet.addCell(new Label(c, 0, headers.get(c)));
            }
            // Record r goes on sheet row r + 1, so the first record lands in row 1, just below the
            // headers.
            for (int r = 0; r < rows.size(); r++) {
                List<Object> row = rows.get(r);
                for (int c = 0; c < row.size(); c++) {
                    Object value = row.get(c);
                    // Any Number subclass, such as Integer or Float, is stored as a double numeric
                    // cell.
                    if (value instanceof Number) {
                        sheet.addCell(new jxl.write.Number(c, r + 1, ((Number) value).doubleValue()));
                    } else {
                        // A null value becomes an empty text cell, so later columns keep their
                        // places.
                        sheet.addCell(new Label(c, r + 1, value == null ? "" : value.toString()));
                    }
                }
            }
            // The data reaches the file on write. close then finishes the workbook, so both are
            // needed for a readable file.
            book.write();
            book.close();
            return file;
        } catch (Exception e) {
            // Any failure returns null. The half-built workbook is still closed, and errors from
            // closing it are swallowed.
            e.printStackTrace();
            if (book != null) {
                try {
                    book.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }
}
