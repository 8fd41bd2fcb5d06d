package com.quaranix.his.msgmce;

import java.util.IllegalFormatException;

import com.google.common.base.Strings;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;

/**
 * All state is static, so the patient name, account number and count are shared by every caller in
 * the process.
 */
public class MsgMceLogger {

	/**
	 * When set and non-empty, this name and the account number are prefixed to patient-tagged
	 * messages; callers must reset them between records or the previous patient's details carry
	 * over.
	 */
	public static String patientName;
	public static String accountNumber;

	/**
	 * Counts only the patient-tagged error and warning calls; the calls without a patient name
	 * leave it unchanged.
	 */
	private static int count = 0;

	public static int getCount() {
		return count;
	}

	public static void incrementCount() {
		MsgMceLogger.count++;
	}

	/**
	 * <p>
	 * Disable the logging for the process.
	 * </p>
	 *
	 */

	public static void disableLogging() {

		final LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		final Configuration config = ctx.getConfiguration();
		// Only the logger config named "File" is switched off; updateLoggers must follow or
		// running loggers keep their old level.
		final LoggerConfig loggerConfig = config.getLoggerConfig("File");
		loggerConfig.setLevel(Level.OFF);


		ctx.updateLoggers();
	}

	/**
	 * <p>
	 * Log an error that contains the patient name.
	 * </p>
	 *
	 * @param message
	 */

	public static void logErrorWithPatientName(String message){

		// A null or empty name logs the bare message, with no account number even if one is set.
		if (Strings.isNullOrEmpty(patientName)) {
			LogManager.getLogger().error(message);
		} else {
			LogManager.getLogger().error("Patient Name : " + patientName + " / Acct# : " + accountNumber + " - " + message);
		}
		MsgMceLogger.incrementCount();
	}

	public static void logErrorWithPatientName(String message, Exception exception) {

		if (Strings.isNullOrEmpty(patientName)) {
			LogManager.getLogger().error(message, exception);
		} else {
			LogManager.getLogger().error("Patient Name : " + patientName + " / Acct# : " + accountNumber + " - " + message, exception);
		}
		MsgMceLogger.incrementCount();
	}

	public static void logWarnWithPatientName(String message){

		if (Strings.isNullOrEmpty(patientName)) {
			LogManager.getLogger().warn(message);
		} else {
			LogManager.getLogger().warn("Patient Name : " + patientName + " / Acct# : " + accountNumber + " - " + message);
		}
		MsgMceLogger.incrementCount();
	}

	public static void logErrorWithoutPatientName(String message){
		
		LogManager.getLogger().error(message);
	}

	/**
	 * <p>
	 * Log a message that does not contain the patient name.
	 * </p>
	 *
	 * @param message
	 */

	public static void logMessageWithoutPatientName(String message){
		
		// Despite the name, this logs at error level.
		logErrorWithoutPatientName(message);
		
	}

	public static void logWarnWithoutPatientName(String message){
		
		LogManager.getLogger().warn(message);
	}

	
	/**
	 * <p>
	 * Log an error without patient name.
	 * </p>
	 *
	 * @param message
	 * @param exception
	 */

	public static void logErrorWithoutPatientName(String message, Exception exception){

		LogManager.getLogger().error(message, exception);
	}
	
	
	public static void logErrorDebug(String message, Exception exception){
		
	}
	
	public static void logErrorDebug(String message){
		
		Logger logger = LogManager.getLogger();
		// The message is used as a format string with a single null argument, so a "%s" prints
		// "null"; a message that is not a valid format string is logged as it stands.
		String text;
		try {
			text = String.format(message, (Object) null);
		} catch (IllegalFormatException e) {
			text = message;
		}
		logger.debug(text);
	}
}
