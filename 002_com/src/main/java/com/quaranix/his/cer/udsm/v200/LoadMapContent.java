/*
 * Loads a comma-separated classpath resource into a table of integers, one inner list per line,
 * with placeholder cells turned into -1.
 */
package com.quaranix.his.cer.udsm.v200;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class LoadMapContent {

	public static List<List<Integer>> readContent(String filepath) {
		
		List<List<Integer>> content = new ArrayList<List<Integer>>();
		InputStream in = LoadMapContent.class.getResourceAsStream("/"+filepath);
		
		Scanner scanner = new Scanner(in, "UTF-8");
		
		while (scanner.hasNext()) {
			String line = scanner.nextLine();
			// The -1 limit keeps trailing empty fields, so an empty cell reaches parseInt and
			// throws NumberFormatException instead of being dropped.
			String fields[] = line.split(",", -1);
			List<Integer> row = new ArrayList<Integer>();
			for (int i=0; i<fields.length; i++) {
				String value = fields[i].trim();
				// Both the header label and x cells become -1, which callers read as no entry.
				if (value.equals("disch_stat")) {
					row.add(-1);
				}
				else if (value.equals("x")) {
					row.add(-1);
				}
				else {
					row.add(Integer.parseInt(value));
				}
			}
			
			content.add(row);
		}
		
		scanner.close();
		
		return content;
	}
}
