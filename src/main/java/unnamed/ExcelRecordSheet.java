/*
 * Creates a record sheet and fills it with a fixed set of built-in cell styles when it is
 * constructed. The order of the addStyle calls below is the order in which the style records are
 * added, so inserting, removing or moving one changes the position of every style added after it.
 * Fonts come either from sheetSource's default font or from this sheet's own font list, and every
 * constructed style is locked.
 */
package unnamed;

import jxl.biff.NumFormatRecordsException;

public class ExcelRecordSheet extends ExcelSheetBase {
    public ExcelRecordSheet(ExcelWorkbook workbook, ExcelSheetSource sheetSource) {
        super(workbook);
        // 依次添加内置样式记录
        try {
            // The first style uses the source's default font and, unlike every other locked style
            // built here, keeps the default cell options.
            ExcelCell idCell = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            idCell.setLocked(true);
            addStyle(idCell);
            // Fonts 1, 2 and 3 are read from this sheet's font list through getFonts, not from
            // sheetSource.
            ExcelCell nameCell = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.DEFAULT);
            nameCell.setLocked(true);
            nameCell.setCellOptions(62464);
            addStyle(nameCell);
            ExcelCell cell01 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.DEFAULT);
            cell01.setLocked(true);
            cell01.setCellOptions(62464);
            addStyle(cell01);
            ExcelCell cell02 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.DEFAULT);
            cell02.setLocked(true);
            cell02.setCellOptions(62464);
            addStyle(cell02);
            ExcelCell cell03 = new ExcelCell(this.getFonts().getFont(2), ExcelFormatEnum.DEFAULT);
            cell03.setLocked(true);
            cell03.setCellOptions(62464);
            addStyle(cell03);
            ExcelCell cell04 = new ExcelCell(this.getFonts().getFont(3), ExcelFormatEnum.DEFAULT);
            cell04.setLocked(true);
            cell04.setCellOptions(62464);
            addStyle(cell04);

            // Thirteen identical styles follow, all using the default font, the default format and
            // the same options value as the block above. Each is added as a separate record, so
            // changing the count shifts the position of every later style.
            ExcelCell cell1 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell1.setLocked(true);
            cell1.setCellOptions(62464);
            addStyle(cell1);
            ExcelCell cell2 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell2.setLocked(true);
            cell2.setCellOptions(62464);
            addStyle(cell2);
            ExcelCell cell3 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell3.setLocked(true);
            cell3.setCellOptions(62464);
            addStyle(cell3);
            ExcelCell cell4 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell4.setLocked(true);
            cell4.setCellOptions(62464);
            addStyle(cell4);
            ExcelCell cell5 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell5.setLocked(true);
            cell5.setCellOptions(62464);
            addStyle(cell5);
            ExcelCell cell6 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell6.setLocked(true);
            cell6.setCellOptions(62464);
            addStyle(cell6);
            ExcelCell cell7 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell7.setLocked(true);
            cell7.setCellOptions(62464);
            addStyle(cell7);
            ExcelCell cell8 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell8.setLocked(true);
            cell8.setCellOptions(62464);
            addStyle(cell8);
            ExcelCell cell9 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell9.setLocked(true);
            cell9.setCellOptions(62464);
            addStyle(cell9);
            ExcelCell cell10 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell10.setLocked(true);
            cell10.setCellOptions(62464);
            addStyle(cell10);
            ExcelCell cell11 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell11.setLocked(true);
            cell11.setCellOptions(62464);
            addStyle(cell11);
            ExcelCell cell12 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell12.setLocked(true);
            cell12.setCellOptions(62464);
            addStyle(cell12);
            ExcelCell cell13 = new ExcelCell(sheetSource.getDefaultFont(), ExcelFormatEnum.DEFAULT);
            cell13.setLocked(true);
            cell13.setCellOptions(62464);
            addStyle(cell13);

            // The source's normal style is added as given, between the block of plain styles and
            // the block of number-format styles.
            addStyle(sheetSource.getNormalStyle());

            // Five number-format styles close the list, all on font 1 and all sharing the second
            // options value: comma, comma integer, currency, currency integer and percent.
            ExcelCell weightCell = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.COMMA);
            weightCell.setLocked(true);
            weightCell.setCellOptions(63488);
            addStyle(weightCell);
            ExcelCell weightCell01 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.COMMA_INTEGER);
            weightCell01.setLocked(true);
            weightCell01.setCellOptions(63488);
            addStyle(weightCell01);
            ExcelCell weightCell02 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.CURRENCY);
            weightCell02.setLocked(true);
            weightCell02.setCellOptions(63488);
            addStyle(weightCell02);
            ExcelCell weightCell03 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.CURRENCY_INTEGER);
            weightCell03.setLocked(true);
            weightCell03.setCellOptions(63488);
            addStyle(weightCell03);
            ExcelCell weightCell04 = new ExcelCell(this.getFonts().getFont(1), ExcelFormatEnum.PERCENT);
            weightCell04.setLocked(true);
            weightCell04.setCellOptions(63488);
            addStyle(weightCell04);
        } catch (NumFormatRecordsException e) {
            ErrorLogger.verify(false, e.getMessage());
        }
    }
}
