/*
 * Writes one string to a file, replacing any existing content, and reports the outcome in its
 * response. Any exception while opening, writing or closing turns the response into FAILURE with
 * the fixed message "Saving file failed" and the exception; there is no post-service step.
 */
package com.quaranix.his.msgmce.service.task;

import com.quaranix.his.msgmce.model.response.ResponseData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class WriteStringToFileTask extends Task {

	private File outputFile;
	private String outputString;

	public WriteStringToFileTask(File outputFile, String outputString) {
		this.outputFile = outputFile;
		this.outputString = outputString;
	}

	@Override
	protected ResponseData process() {

		// Its status stays at whatever ResponseData starts with unless a failure sets it.
		ResponseData responseData = new ResponseData() {
		};

		PrintWriter outFile = null;
		try {
			FileWriter fw = new FileWriter(outputFile);
			BufferedWriter bw = new BufferedWriter(fw);
			outFile = new PrintWriter(bw);
			// PrintWriter swallows write errors, so close here and check its error flag
			// to report failures in print or close.
			outFile.print(outputString);
			outFile.close();
			if (outFile.checkError()) {
				throw new IOException("Error writing file " + outputFile);
			}
		} catch (Exception e) {
			responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
			responseData.errorMessage = "Saving file failed";
			responseData.exception = e;
			return responseData;
		} finally {
			// If the FileWriter constructor throws, outFile is still null and nothing is closed;
			// closing an already closed PrintWriter has no effect.
			if (outFile != null) {
				outFile.close();
			}
		}

		return responseData;
	}

	@Override
	protected void processPostService(ResponseData response) {
	}

}
