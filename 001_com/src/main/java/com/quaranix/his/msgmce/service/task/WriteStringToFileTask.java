package com.quaranix.his.msgmce.service.task;

import com.quaranix.his.msgmce.model.response.ResponseData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes a string to a file, replacing any existing contents.
 */
public class WriteStringToFileTask extends Task {

	private File outputFile;
	private String outputString;

	public WriteStringToFileTask(File outputFile, String outputString) {
		this.outputFile = outputFile;
		this.outputString = outputString;
	}

	@Override
	protected ResponseData process() {

		ResponseData responseData = new ResponseData() {
		};

		PrintWriter outFile = null;
		try {
			FileWriter fw = new FileWriter(outputFile);
			BufferedWriter bw = new BufferedWriter(fw);
			outFile = new PrintWriter(bw);
			// PrintWriter swallows write errors, so failures in print or close are not reported;
			// only errors opening the file reach the catch.
			outFile.print(outputString);
		} catch (Exception e) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "Saving file failed";
			responseData.exception = e;
			return responseData;
		} finally {
			if (outFile != null) {
				// Closing flushes the buffer; the finally also runs on the failure path.
				outFile.close();
			}
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {
	}

}
