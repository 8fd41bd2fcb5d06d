/*
 * Runs a batch job over a fixed-length ASCII input file. go() stores the paths, clears the log and
 * any earlier output files, then reads each non-blank line and checks its length. It parses and
 * validates each line, runs component processing, assigns a cost weight and a discharge status
 * description, and appends the results to the optional upload and report files. Most steps are
 * queued on the task manager and awaited with get(), so records are finished one at a time in file
 * order. One input object, the request objects and the tasks are reused for every record, and the
 * two writers are shared fields opened before the loop and closed in a finally block.
 */
package com.quaranix.his.msgmce.presenter;

import com.google.common.base.Strings;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.inject.Inject;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.model.ParsedDates;
import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.request.CalculateLosRequestData;
import com.quaranix.his.msgmce.model.request.ComponentProcessingRequestData;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.GenerateReportRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAdmitDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateAgeRequestData;
import com.quaranix.his.msgmce.model.request.ValidateBirthDateRequestData;
import com.quaranix.his.msgmce.model.request.ValidateDischargeStatusRequestData;
import com.quaranix.his.msgmce.model.request.ValidateLosRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.CalculateLosResponseData;
import com.quaranix.his.msgmce.model.response.ComponentProcessingResponseData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.GenerateReportResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.TaskManager;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.task.AssignCostWeightTask;
import com.quaranix.his.msgmce.service.task.ComponentProcessingTask;
import com.quaranix.his.msgmce.service.task.GenerateReportTask;
import com.quaranix.his.msgmce.service.task.LoadDischargeStatusValuesTask;
import com.quaranix.his.msgmce.service.task.validation.CalculateAgeTask;
import com.quaranix.his.msgmce.service.task.validation.CalculateLosTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateAdmitDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateAgeTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateBirthDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateDischargeDateTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateDischargeStatusTask;
import com.quaranix.his.msgmce.service.task.validation.ValidateLosTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;

import org.joda.time.DateTime;

/**
 * Base Batch Presenter
 * <p></p>
 * This class processes batch file requests.
 */
public class BatchPresenterImpl extends MsgMcePresenter {

    private ComponentService componentService;
    private DataMapper dataMapper;
    /**
     * Set by go() before each run; an empty or null report or upload path turns that output off.
     */
    private String inputFilePath;
    private String reportFilePath;
    private String uploadFilePath;
    /**
     * Opened per run in setupFileWriters, left null when the matching path is empty, and closed in
     * closeFileWriters; the output helpers skip writing while they are null.
     */
    private FileWriter uploadFileWriter;
    private FileWriter reportFileWriter;
    /**
     * Counts the non-blank lines read in the last run, including lines rejected for length and
     * records that failed processing; it is used only for the end statistics. A run that ends in
     * an exception leaves the previous value.
     */
    private int recordCount;

    /**
     * Registers this instance on the event bus and fixes the mapper's product type and date
     * pattern before any record is mapped.
     */
    @Inject
    public BatchPresenterImpl(TaskManager taskManager, EventBus eventBus, ComponentService componentService,
                              DataMapper dataMapper) {
        super(taskManager, eventBus);
        this.eventBus.register(this);
        this.componentService = componentService;
        this.dataMapper = dataMapper;
        this.dataMapper.setProductType(PRODUCT_TYPE);
        this.dataMapper.setDatePattern(DATE_PATTERN);
    }

    /**
     * These objects are built once and then filled again for each record, so each step overwrites
     * the shared request fields before it queues its task.
     */
    private void batchProcessRecords() {
        File inputFile = new File(inputFilePath);
        // Reset so that the finally block only closes writers opened in this run.
        uploadFileWriter = null;
        reportFileWriter = null;
        int recordNumber = 0;
        MsgMceInput input = new MsgMceInput();
        ComponentProcessingTask componentProcessingTask = new ComponentProcessingTask(componentService, dataMapper, null);
        AssignCostWeightTask costWeightTask = new AssignCostWeightTask(null);
        // Report output is on only when a report path was given; the flag goes into the shared
        // component request.
        boolean isOutputReport = !Strings.isNullOrEmpty(reportFilePath);
        ComponentProcessingRequestData componentRequestData = new ComponentProcessingRequestData(null, isOutputReport);
        AssignCostWeightRequestData costWeightRequestData = new AssignCostWeightRequestData("", "");
        // Decoding is strict: a byte outside ASCII makes a read fail with an IOException, which
        // ends the whole run through the first catch.
        Charset charset = Charset.forName("US-ASCII");
        try (BufferedReader bufferedReader = Files.newBufferedReader(inputFile.toPath(), charset)) {
            // Opened inside the try so that a failure to open a writer is caught and the finally
            // block still closes whichever writer did open.
            setupFileWriters();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (Strings.isNullOrEmpty(line)) {
                    continue; // blank lines are skipped and not counted
                }
                // Numbering counts only non-blank lines, so the third non-blank line is record 3
                // even if blank lines come before it.
                ++recordNumber;
                if (!checkRecordLength(recordNumber, line)) {
                    continue;
                }
                initializeInputRecord(input, line, recordNumber);
                // Runs before the components because it may replace the length of stay and the age
                // on the input.
                validateInputFields(input);
                ComponentProcessingResponseData componentResponseData = callComponents(input, componentProcessingTask, componentRequestData);
                // A failed record gets no cost weight and no output lines, but it still counts in
                // recordNumber.
                if (componentResponseData.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
                    MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".");
                    continue;
                }
                // The cost weight and discharge description are written into the output before
                // either file line is built, so both outputs include them.
                assignCostWeight(costWeightTask, costWeightRequestData, componentResponseData);
                assignDischargeStatusDescription(input.getDischargeDate(), input.getDischargeStatus(), componentResponseData);
                outputUploadRecord(recordNumber, line, componentResponseData);
                outputReport(recordNumber, input, componentResponseData);
            }
        } catch (IOException e) {
            // Any IOException in the block is reported with this message, including one from
            // opening the writers or reading a line; the return skips setting recordCount.
            String message = "Error opening input file: " + inputFile.getAbsolutePath();
            System.out.println(message);
            MsgMceLogger.logErrorWithoutPatientName(message);
            return;
        } catch (Exception e) {
            System.out.println("An error has occurred. Please see the msgmce.log file for more information.");
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
            return;
        } finally {
            // Runs on every path, so the writers are closed after a normal end, a caught exception
            // or an early return.
            closeFileWriters();
        }
        recordCount = recordNumber;
    }

    /**
     * Requires an exact match with RECORD_LENGTH; lines that are shorter or longer are both logged
     * and skipped.
     */
    private boolean checkRecordLength(int recordNumber, String line) {
        if (line.length() != RECORD_LENGTH) {
            MsgMceLogger.logErrorWithoutPatientName("Record number " + recordNumber + ": " + "Invalid line length; " +
                    "record not processed.");
            return false;
        }
        return true;
    }

    /**
     * Each upload line is the original input line followed by the fixed-length output and CRLF; a
     * write error is logged for that record and the run goes on.
     */
    private void outputUploadRecord(int recordNumber, String line, ComponentProcessingResponseData componentResponseData) {
        if (uploadFileWriter != null) {
            try {
                uploadFileWriter
                        .append(line)
                        .append(componentResponseData.output.toFixedLengthString())
                        .append("\r\n");
            } catch (Exception e) {
                MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".", e);
            }
        }
    }

    /**
     * Builds the report text through a queued task and blocks on it. An exception from the task
     * comes back from get() as an ExecutionException and ends the run in the caller's general
     * catch, while a write error is only logged.
     */
    private void outputReport(int recordNumber, MsgMceInput input, ComponentProcessingResponseData componentResponseData)
            throws InterruptedException, ExecutionException {
        if (reportFileWriter != null) {
            GenerateReportResponseData responseData = (GenerateReportResponseData)
                    taskManager.queueNewTask(new GenerateReportTask(
                            new GenerateReportRequestData(input, componentResponseData.output), componentService
                    )).get();
            try {
                reportFileWriter
                        .append(responseData.report)
                        .append("\r\n");
            } catch (Exception e) {
                MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".");
            }
        }
    }

    /**
     * The logger's static name and account fields keep this record's values until the next record
     * replaces them, so later messages logged with the patient name refer to it.
     */
    private void initializeInputRecord(MsgMceInput input, String line, int recordNumber) {
        input.fromFixedLengthLine(line);
        input.setRecordNumber(recordNumber);
        MsgMceLogger.patientName = input.getPatientName();
        MsgMceLogger.accountNumber = input.getAccountNumber();
    }

    /**
     * Changes the shared request and the reused task, then blocks on the result; because get()
     * waits, the same task object is never queued again before the previous run has finished.
     */
    private ComponentProcessingResponseData callComponents(MsgMceInput input,
                                                           ComponentProcessingTask componentProcessingTask,
                                                           ComponentProcessingRequestData componentRequestData)
            throws InterruptedException, ExecutionException {
        componentRequestData.input = input;
        componentProcessingTask.setRequestData(componentRequestData);
        ComponentProcessingResponseData componentResponseData = (ComponentProcessingResponseData)
                taskManager.queueNewTask(componentProcessingTask).get();
        return componentResponseData;
    }

    /**
     * Takes the version used and the final group from the component output, queues the cost weight
     * lookup, and writes the weight back into that same output.
     */
    private void assignCostWeight(AssignCostWeightTask costWeightTask,
                                  AssignCostWeightRequestData costWeightRequestData,
                                  ComponentProcessingResponseData componentResponseData)
            throws InterruptedException, ExecutionException {
        costWeightRequestData.grouperVersion = componentResponseData.output.getVersionUsed();
        costWeightRequestData.finalDrg = componentResponseData.output.getFinalDiagnosisRelatedGroup();
        costWeightTask.setRequestData(costWeightRequestData);
        AssignCostWeightResponseData costWeightResponseData = (AssignCostWeightResponseData)
                taskManager.queueNewTask(costWeightTask).get();
        componentResponseData.output.setCostWeight(costWeightResponseData.costWeight);
    }

    /**
     * Runs the task's call() directly on this thread rather than through the task manager. Each
     * entry holds a two-character code followed by its description: for the entry "12abc" the code
     * is "12" and the description "abc". A matching "00" or no match at all sets the invalid text.
     * A null list leaves the description unset.
     */
    private void assignDischargeStatusDescription(String dischargeDate,
                                            String inputDischargeStatus,
                                            ComponentProcessingResponseData componentProcessingResponseData) {

        LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(
                new DischargeStatusRequestData(dischargeDate)
        );
        DischargeStatusResponseData response = (DischargeStatusResponseData) task.call();
        boolean found = false;
        if (response.dischargeStatuses.codeDescriptions != null) {
            for (String dischargeStatus : response.dischargeStatuses.codeDescriptions) {
                String dischargeStatusCode = dischargeStatus.substring(0, 2);
                if (!dischargeStatusCode.equals(inputDischargeStatus)) {
                    continue;
                }
                found = true;
                if (dischargeStatusCode.equals("00")) {
                    componentProcessingResponseData.input.setDischargeStatusDescription("Discharge status is invalid");
                } else {
                    componentProcessingResponseData.input.setDischargeStatusDescription(dischargeStatus.substring(2));
                }
                break;
            }
            if (!found) {
                componentProcessingResponseData.input.setDischargeStatusDescription("Discharge status is invalid");
            }
        }
    }

    /**
     * Closes each writer on its own, so a failure closing the upload writer is logged and the
     * report writer is still closed; the fields are not reset to null here.
     */
    private void closeFileWriters() {
        if (uploadFileWriter != null) {
            try {
                uploadFileWriter.close();
            } catch (IOException e) {
                MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
            }
        }
        if (reportFileWriter != null) {
            try {
                reportFileWriter.close();
            } catch (IOException e) {
                MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
            }
        }
    }

    /**
     * Both writers open in append mode, so go() deletes the files first to give each run fresh
     * output. If the upload writer opens but the report writer fails, the exception propagates
     * with the upload writer set, and the caller's finally block closes it.
     */
    private void setupFileWriters() throws java.io.IOException {
        File upload = null;
        File output = null;
        if (!Strings.isNullOrEmpty(uploadFilePath)) {
            upload = new File(uploadFilePath);
        }
        if (!Strings.isNullOrEmpty(reportFilePath)) {
            output = new File(reportFilePath);
        }
        if (upload != null) {
            uploadFileWriter = new FileWriter(upload, true);
        }
        if (output != null) {
            reportFileWriter = new FileWriter(output, true);
        }
    }

    /**
     * A failed delete is only logged, and the run continues with the old file in place.
     */
    private void deleteOutputFiles() {
        if (!Strings.isNullOrEmpty(uploadFilePath)) {
            File upload = new File(uploadFilePath);
            try {
                Files.deleteIfExists(upload.toPath());
            } catch (IOException e) {
                MsgMceLogger.logErrorWithoutPatientName("Could not delete upload file. Continuing...");
            }
        }
        if (!Strings.isNullOrEmpty(reportFilePath)) {
            File output = new File(reportFilePath);
            try {
                Files.deleteIfExists(output.toPath());
            } catch (IOException e) {
                MsgMceLogger.logErrorWithoutPatientName("Could not delete output file. Continuing...");
            }
        }
    }

    /**
     * The log path comes from the application properties under LOG_FILE.
     */
    private void deleteLogFile() {
        File logFile = new File(AppController.properties.getProperty("LOG_FILE"));
        try {
            Files.deleteIfExists(logFile.toPath());
        } catch (IOException e) {
            MsgMceLogger.logErrorWithoutPatientName("Could not delete log file. Continuing...");
        }
    }

    /**
     * The six validation tasks are queued and their futures are dropped, so this method neither
     * waits for them nor reads their results. They are built with the length of stay and age read
     * from the file, before either value is replaced below.
     */
    private void validateInputFields(MsgMceInput input) throws ExecutionException, InterruptedException {
        ParsedDates parsedDates = new ParsedDates(
                input.getAdmitDate(), input.getBirthDate(), input.getDischargeDate()
        );
        taskManager.queueNewTask(new ValidateAdmitDateTask(eventBus, new ValidateAdmitDateRequestData(parsedDates,
                MIN_ALLOWED_DATE)));
        taskManager.queueNewTask(new ValidateBirthDateTask(eventBus, new ValidateBirthDateRequestData(parsedDates, MIN_ALLOWED_DATE,
                input.getBirthDate())));
        taskManager.queueNewTask(new ValidateDischargeDateTask(eventBus, parsedDates, MIN_ALLOWED_DATE));
        taskManager.queueNewTask(new ValidateLosTask(eventBus,
                new ValidateLosRequestData(input.getLengthOfStay(), MAX_LOS)));
        taskManager.queueNewTask(new ValidateAgeTask(eventBus,
                new ValidateAgeRequestData(input.getAge(), MAX_AGE)));
        taskManager.queueNewTask(new ValidateDischargeStatusTask(
                new ValidateDischargeStatusRequestData(input.getDischargeDate(), input.getDischargeStatus())));
        ListenableFuture<ResponseData> future = taskManager.queueNewTask(new CalculateLosTask(eventBus,
                new CalculateLosRequestData(parsedDates, MAX_LOS)));
        // Only the length of stay calculation is awaited. Its result replaces the input value only
        // when both the admit and discharge dates parsed to non-null values.
        CalculateLosResponseData responseData = (CalculateLosResponseData) future.get();
        if ((parsedDates.getAdmitDate() != null) && (parsedDates.getDischargeDate() != null)) {
            input.setLengthOfStay(String.valueOf(responseData.calculatedLos));
        }
        // Age is calculated only when both the birth and admit dates are non-blank after trimming,
        // so a birth date of only spaces skips it. The input age is replaced only when the result
        // is not flagged invalid.
        if (!Strings.isNullOrEmpty(Strings.nullToEmpty(input.getBirthDate()).trim()) &&
                !Strings.isNullOrEmpty(Strings.nullToEmpty(input.getAdmitDate()).trim())) {
            future = taskManager.queueNewTask(new CalculateAgeTask(eventBus,
                    new CalculateAgeRequestData(input.getBirthDate(), input.getAdmitDate(),
                            DATE_PATTERN, MAX_AGE)));
            CalculateAgeResponseData calculateAgeResponseData = (CalculateAgeResponseData) future.get();
            if (!calculateAgeResponseData.isAgeInvalid) {
                input.setAge(String.valueOf(calculateAgeResponseData.calculatedAge));
            }
        }
    }

    @Override
    public void go(JFrame root) {
        // not used; batch processing goes through go(String, String, String)
    }

    /**
     * Process input file into specified outputs.
     *
     * @param inputFilePath  File path and name of the file to batch process.
     * @param reportFilePath File path and name to write the report file to.
     * @param uploadFilePath File path and name to write the upload file to.
     */
    @Override
    public void go(String inputFilePath, String reportFilePath, String uploadFilePath) {
        // The log is deleted before the header is written, so the new log starts with it. The
        // output files are deleted before processing, because the writers append.
        this.inputFilePath = inputFilePath;
        this.reportFilePath = reportFilePath;
        this.uploadFilePath = uploadFilePath;
        deleteLogFile();
        logHeader(inputFilePath, reportFilePath, uploadFilePath);
        deleteOutputFiles();
        long startTime = System.currentTimeMillis();
        System.out.println("Start time: " + DateTime.now().toLocalTime().toString(TIME_PATTERN));
        batchProcessRecords();
        // Waits for queued tasks that were never awaited, such as the validations, to finish
        // before the end time is taken.
        taskManager.shutDownAndWaitForThreadsToFinish("");
        long endTime = System.currentTimeMillis();
        outputProgramEndStatistics(startTime, endTime);
    }

    /**
     * A null or empty report or upload path is logged as an empty string.
     */
    private void logHeader(String inputFilePath, String reportFilePath, String uploadFilePath) {
        MsgMceLogger.logMessageWithoutPatientName(PRODUCT_NAME + "  v" + DEFAULT_GROUPER_VERSION + "\r\n");
        MsgMceLogger.logMessageWithoutPatientName("Input file: " + inputFilePath + "\r\n");
        String outputFilePathNameToLog = Strings.isNullOrEmpty(reportFilePath) ? "" : reportFilePath;
        MsgMceLogger.logMessageWithoutPatientName("Output file: " + outputFilePathNameToLog + "\r\n");
        String uploadFilePathNameToLog = Strings.isNullOrEmpty(uploadFilePath) ? "" : uploadFilePath;
        MsgMceLogger.logMessageWithoutPatientName("Upload file: " + uploadFilePathNameToLog + "\r\n");
        MsgMceLogger.logMessageWithoutPatientName("Start time: " + DateTime.now().toLocalDate().toString(DATE_PATTERN) +
                " " + DateTime.now().toLocalTime().toString(TIME_PATTERN) + "\r\n");
    }

    /**
     * Divides the record count by the elapsed seconds. For example, 500 records in 2500 ms gives
     * 2.5 seconds and an average of 200.0000. Zero elapsed ms makes the average Infinity, or NaN
     * when there are no records as well.
     */
    private void outputProgramEndStatistics(long startTime, long endTime) {
        double seconds = (double) (endTime - startTime) / 1000;
        double averageRecordsPerSecond = recordCount / seconds;
        DecimalFormat df = new DecimalFormat("#.0000");
        System.out.println("End time: " + DateTime.now().toLocalTime().toString(TIME_PATTERN));
        MsgMceLogger.logMessageWithoutPatientName("\r\nEnd time: " + DateTime.now().toLocalDate().toString(DATE_PATTERN) +
                " " + DateTime.now().toLocalTime().toString(TIME_PATTERN) + "\r\n");
        System.out.println("Records: " + recordCount + "\t\tSeconds: " +
                seconds + " Average: " + df.format(averageRecordsPerSecond) + " records/second.");
        // Any logged entry counted by the logger triggers the prompt to check the log file.
        if (MsgMceLogger.getCount() > 0) {
            System.out.println("Please check msgmce\\msgmce.log file for errors");
        }
    }
}
