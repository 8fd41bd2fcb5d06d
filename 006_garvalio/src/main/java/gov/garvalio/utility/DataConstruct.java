/*
 * Loads CSV classpath resources into typed rows: loadTable asks the row class for its headers,
 * readContent maps each data line to those headers, and each map fills a fresh row via assign.
 */
package gov.garvalio.utility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class DataConstruct {

    public List<? extends Row> loadTable(Class<? extends Row> rowClass, String filePath) throws IllegalAccessException, InstantiationException {
        // This instance only supplies headers, and fields match them by position, not by the
        // file's header line.
        Row row = rowClass.newInstance();
        List<Map<String, String>> rawContent = readContent(filePath, row.getHeaders().toArray(new String[0]));

        List<Row> table = new ArrayList<Row>();
        for (Map<String, String> rawRow : rawContent) {
            Row rowObject = rowClass.newInstance();
            rowObject.assign(rawRow);
            table.add(rowObject);
        }

        return table;
    }

    public List<Map<String, String>> readContent(String filepath, String[] headers) {
        List<Map<String, String>> content = new ArrayList<Map<String, String>>();
        InputStream in = getClass().getResourceAsStream(filepath);
        Scanner scanner = new Scanner(in);
        // Skips the file's header line; an empty resource throws here.
        scanner.nextLine();
        while (scanner.hasNext()) {
            String line = scanner.nextLine();
            // Splits only on commas followed by an even number of quotes, so commas inside quoted
            // text are kept. The limit of -1 keeps trailing empty fields, so 1,"a,b", gives 1, a,b
            // and an empty value.
            String csvRegex = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
            String[] fields = line.split(csvRegex, -1);
            Map<String, String> row = new HashMap<String, String>();
            for (int index = 0; index < fields.length; index++) {
                row.put(headers[index], fields[index].replaceAll("\"", ""));
            }

            content.add(row);
        }
        return content;
    }
}
