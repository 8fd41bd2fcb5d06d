/*
 * Runs the batch, non-GUI path: records are read one per line from a fixed-length text file and
 * checked for exact length, then parsed. Validation and calculation tasks run on them, then the
 * grouping components, a cost-weight lookup and a discharge-status description lookup; results are
 * appended to an optional upload file and an optional report file. go(String, String, String)
 * drives the whole run: it clears the log and output files, processes every record, shuts the task
 * manager down and prints timing statistics. Records are handled strictly one after another
 * because the component task and its request object are reused and each task future is awaited
 * before the next step.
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

public class BatchPresenterImpl extends MsgMcePresenter {

    /**
     * Passed to each report task; the component task receives it once at construction.
     */
    private ComponentService componentService;
    private DataMapper dataMapper;

    private String inputFilePath;
    private String reportFilePath;
    private String uploadFilePath;

    /**
     * Both writers stay null when their path is null or empty, and the output methods test for
     * null to skip that file.
     */
    private FileWriter uploadFileWriter;
    private FileWriter reportFileWriter;

    /**
     * One task instance serves every record; callComponents swaps in the new request data and
     * waits on the result before the next record can reuse it.
     */
    private ComponentProcessingTask componentProcessingTask;

    /**
     * Assigned only when the read loop ends without an exception, so an aborted run reports the
     * value left from earlier (zero on the first run).
     */
    private int recordCount;

    /**
     * The mapper's product type and date pattern are set before the component task is built around
     * the same mapper, so component processing sees these settings.
     */
    @Inject
    public BatchPresenterImpl(TaskManager taskManager, EventBus eventBus, ComponentService componentService, DataMapper dataMapper) {
        super(taskManager, eventBus);
        this.eventBus.register(this);
        this.componentService = componentService;
        this.dataMapper = dataMapper;
        this.dataMapper.setProductType(PRODUCT_TYPE);
        this.dataMapper.setDatePattern(DATE_PATTERN);
        componentProcessingTask = new ComponentProcessingTask(componentService, dataMapper, null);
    }

    /**
     * Record numbers count every non-empty line, including ones later rejected for length or
     * failed by the components. For example, a blank first line followed by two data lines numbers
     * them 1 and 2. recordCount therefore counts non-empty lines, not successfully processed ones.
     */
    private void batchProcessRecords() {
        final File inputFile = new File(inputFilePath);
        uploadFileWriter = null;
        reportFileWriter = null;
        int recordNumber = 0;
        MsgMceInput input = new MsgMceInput();
        AssignCostWeightTask costWeightTask = new AssignCostWeightTask(null);
        // The report flag in the component request follows whether a report path was given,
        // independent of whether the writer opens.
        boolean isOutputReport = !Strings.isNullOrEmpty(reportFilePath);
        // One request object is reused for all records; its input field is replaced in
        // callComponents.
        ComponentProcessingRequestData componentRequestData = new ComponentProcessingRequestData(null, isOutputReport);
        // Placeholder values; assignCostWeight overwrites both fields before each lookup.
        AssignCostWeightRequestData costWeightRequestData = new AssignCostWeightRequestData("", "");

        // Input is decoded as US-ASCII, so the length check counts one character per byte of each
        // line.
        final Charset charset = Charset.forName("US-ASCII");
        try (final BufferedReader bufferedReader = Files.newBufferedReader(inputFile.toPath(), charset)) {
            // Writers are opened inside the try so the finally block closes whatever was opened
            // even if the loop fails.
            setupFileWriters();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (Strings.isNullOrEmpty(line)) {
                    continue;
                }
                recordNumber++;
                // A line of the wrong length is logged and skipped but keeps its record number.
                if (!checkRecordLength(recordNumber, line)) {
                    continue;
                }
                ComponentProcessingResponseData componentResponseData = process(line, recordNumber, componentRequestData);

                // A failed component result skips the cost weight, the description and both
                // outputs, so nothing is written for that record.
                if (componentResponseData.getResponseStatus() == ResponseData.ResponseStatus.FAILURE) {
                    MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".");
                    continue;
                }
                assignCostWeight(costWeightTask, costWeightRequestData, componentResponseData);
                assignDischargeStatusDescription(componentResponseData.input.getDischargeDate(), componentResponseData.input.getDischargeStatus(),
                    componentResponseData);
                outputUploadRecord(recordNumber, line, componentResponseData);
                outputReport(recordNumber, componentResponseData.input, componentResponseData);
            }
        } catch (IOException e) {
            final String message = "Error opening input file: " + inputFile.getAbsolutePath();
            System.out.println(message);
            MsgMceLogger.logErrorWithoutPatientName(message);
            return;
        } catch (Exception e) {
            System.out.println("An error has occurred with record #" + recordNumber + ". Please see the msgmce.log file for more information.");
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
            return;
        } finally {
            closeFileWriters();
        }
        // Reached only after every line was read without an exception.
        recordCount = recordNumber;
    }

    /**
     * Order matters: validation may overwrite the length of stay and age on the parsed input
     * before the components read it.
     */
    public ComponentProcessingResponseData process(String line, int recordNumber, ComponentProcessingRequestData requestData)
        throws ExecutionException, InterruptedException {
        MsgMceInput input = new MsgMceInput();
        initializeInputRecord(input, line, recordNumber);
        validateInputFields(input);
        return callComponents(input, requestData);
    }

    /**
     * Requires an exact match; with RECORD_LENGTH 100, lines of 99 or 101 characters are both
     * rejected. readLine has already removed the line terminator.
     */
    private boolean checkRecordLength(int recordNumber, String line) {
        if (line.length() != RECORD_LENGTH) {
            MsgMceLogger.logErrorWithoutPatientName("Record number " + recordNumber + ": Invalid line length; record not processed.");
            return false;
        }
        return true;
    }

    /**
     * Each upload line is the input record (the whole line, since its length was checked) followed
     * by the component output in fixed-length form and CRLF. A write failure is logged and the
     * batch continues.
     */
    private void outputUploadRecord(int recordNumber, String line, ComponentProcessingResponseData componentResponseData) {
        if (uploadFileWriter != null) {
            try {
                uploadFileWriter.append(line.substring(0, RECORD_LENGTH)).
                        append(componentResponseData.output.toFixedLengthString()).append("\r\n");
            } catch (Exception e) {
                MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".", e);
            }
        }
    }

    /**
     * The report text is produced through the task manager and awaited; a failure inside that task
     * propagates and aborts the batch, while a failure writing it is only logged.
     */
    private void outputReport(int recordNumber, MsgMceInput input, ComponentProcessingResponseData componentResponseData)
        throws InterruptedException, ExecutionException {
        if (reportFileWriter != null) {
            GenerateReportResponseData responseData = (GenerateReportResponseData) taskManager.queueNewTask(
                new GenerateReportTask(new GenerateReportRequestData(input, componentResponseData.output), componentService)).get();
            try {
                reportFileWriter.append(responseData.report).append("\r\n");
            } catch (Exception e) {
                MsgMceLogger.logErrorWithPatientName("Failed to process record number " + recordNumber + ".");
            }
        }
    }

    /**
     * Sets the logger's static patient name and account number, so later log calls that include
     * the patient name refer to this record until the next record replaces them.
     */
    private void initializeInputRecord(MsgMceInput input, String line, int recordNumber) {
        input.fromFixedLengthLine(line);
        input.setRecordNumber(recordNumber);
        MsgMceLogger.patientName = input.getPatientName();
        MsgMceLogger.accountNumber = input.getAccountNumber();
    }

    /**
     * Mutates the shared request and task, then blocks on the future so the next record cannot
     * overwrite them while this one runs.
     */
    private ComponentProcessingResponseData callComponents(MsgMceInput input, ComponentProcessingRequestData componentRequestData)
        throws InterruptedException, ExecutionException {
        componentRequestData.input = input;
        componentProcessingTask.setRequestData(componentRequestData);
        ComponentProcessingResponseData componentResponseData = (ComponentProcessingResponseData) taskManager.queueNewTask(componentProcessingTask)
            .get();

        return componentResponseData;
    }

    /**
     * The cost weight is looked up from the grouper version used and the final DRG, and stored on
     * the output; it must run before outputUploadRecord so the upload line includes it.
     */
    private void assignCostWeight(AssignCostWeightTask costWeightTask, AssignCostWeightRequestData costWeightRequestData,
        ComponentProcessingResponseData componentResponseData) throws InterruptedException, ExecutionException {
        costWeightRequestData.grouperVersion = componentResponseData.output.getVersionUsed();
        costWeightRequestData.finalDrg = componentResponseData.output.getFinalDiagnosisRelatedGroup();
        costWeightTask.setRequestData(costWeightRequestData);
        AssignCostWeightResponseData costWeightResponseData = (AssignCostWeightResponseData) taskManager.queueNewTask(costWeightTask).get();
        componentResponseData.output.setCostWeight(costWeightResponseData.costWeight);
    }

    /**
     * Each description entry begins with a two-character status code followed by its text; entry
     * "01Home" with status "01" yields description "Home". A matching "00", a null status or no
     * match sets the invalid message, and a null description list leaves the description
     * unchanged. Entries must be at least two characters long. The task runs directly on this
     * thread, not through the task manager.
     */
    private void assignDischargeStatusDescription(String dischargeDate, String ds,
        ComponentProcessingResponseData componentProcessingResponseData) {
        LoadDischargeStatusValuesTask task = new LoadDischargeStatusValuesTask(new DischargeStatusRequestData(dischargeDate));
        DischargeStatusResponseData response = (DischargeStatusResponseData) task.call();
        boolean found = false;
        if (response.dischargeStatuses.getCodeDescriptions() != null) {
            for (String dischargeStatus : response.dischargeStatuses.getCodeDescriptions()) {
                final String dischargeStatusCode = dischargeStatus.substring(0, 2);
                if (!dischargeStatusCode.equals(ds)) {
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
     * Each writer is closed in its own try, so a failure closing the upload file still lets the
     * report file close.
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
     * Both writers open in append mode; they start empty only because go deletes the files
     * beforehand.
     */
    private void setupFileWriters() throws IOException {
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
     * A failed delete is logged and ignored, in which case the append-mode writers add to the old
     * content.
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
     * The log path comes from the LOG_FILE property; deleting it before logHeader makes the header
     * the first entry of this run.
     */
    private void deleteLogFile() {

        final File logFile = new File(AppController.properties.getProperty(
                "LOG_FILE"));
        try {
            Files.deleteIfExists(logFile.toPath());
        } catch (IOException e) {
            MsgMceLogger.logErrorWithoutPatientName("Could not delete log file. Continuing...");
        }
    }

    /**
     * The six validation tasks are queued and their futures discarded, so this method neither
     * waits for nor reads their outcomes. Only the length-of-stay and age calculations are
     * awaited, because their results are written back into the input.
     */
    private void validateInputFields(MsgMceInput input) throws ExecutionException, InterruptedException {
        final ParsedDates parsedDates = new ParsedDates(input.getAdmitDate(), input.getBirthDate(), input.getDischargeDate());
        taskManager.queueNewTask(new ValidateAdmitDateTask(eventBus, new ValidateAdmitDateRequestData(parsedDates, MIN_ALLOWED_DATE)));

        taskManager.queueNewTask(new ValidateBirthDateTask(eventBus, new ValidateBirthDateRequestData(parsedDates, MIN_ALLOWED_DATE,
            input.getBirthDate())));

        taskManager.queueNewTask(new ValidateDischargeDateTask(eventBus, parsedDates, MIN_ALLOWED_DATE));
        taskManager.queueNewTask(new ValidateLosTask(eventBus, new ValidateLosRequestData(input.getLengthOfStay(), MAX_LOS)));
        taskManager.queueNewTask(new ValidateAgeTask(eventBus, new ValidateAgeRequestData(input.getAge(), MAX_AGE)));
        taskManager.queueNewTask(new ValidateDischargeStatusTask(new ValidateDischargeStatusRequestData(input.getDischargeDate(),
            input.getDischargeStatus())));
        ListenableFuture<ResponseData> future = taskManager.queueNewTask(new CalculateLosTask(eventBus, new CalculateLosRequestData(parsedDates,
            MAX_LOS)));
        // Waiting here keeps the length-of-stay update ahead of the component call.
        CalculateLosResponseData responseData = (CalculateLosResponseData) future.get();
        //we will allow the calculated LOS to stand regardless of status of CalculatedLosResponseData
        if (parsedDates.getAdmitDate() != null && parsedDates.getDischargeDate() != null) {
            input.setLengthOfStay(String.valueOf(responseData.calculatedLos));
        }

        // Null, empty and all-space values are all treated as missing, so blank-padded
        // fixed-length fields skip the age calculation.
        if (!Strings.isNullOrEmpty(Strings.nullToEmpty(input.getBirthDate()).trim()) && !Strings.isNullOrEmpty(Strings.nullToEmpty(input.getAdmitDate()).trim())) {
            future = taskManager.queueNewTask(new CalculateAgeTask(eventBus, new CalculateAgeRequestData(input.getBirthDate(), input.getAdmitDate(), DATE_PATTERN, MAX_AGE)));
            CalculateAgeResponseData calculateAgeResponseData = (CalculateAgeResponseData) future.get();
            // Age is replaced only when the calculation reports it valid; otherwise the value from
            // the record stays.
            if (!calculateAgeResponseData.isAgeInvalid) {
                input.setAge(String.valueOf(calculateAgeResponseData.calculatedAge));
            }
        }
    }

    @Override
    public void go(JFrame root) {
        // no-op because we skip showing views in a batch
    }

    /**
     * Entry point for a batch run; the three paths are stored in fields because the output methods
     * read them later.
     */
    @Override
    public void go(String inputFilePath, String reportFilePath, String uploadFilePath) {
        this.inputFilePath = inputFilePath;
        this.reportFilePath = reportFilePath;
        this.uploadFilePath = uploadFilePath;

        deleteLogFile();
        logHeader(inputFilePath, reportFilePath, uploadFilePath);
        // Must precede batchProcessRecords, since the writers append rather than truncate.
        deleteOutputFiles();
        final long startTime = System.currentTimeMillis();
        System.out.println("Start time: " + DateTime.now().toLocalTime().toString(TIME_PATTERN));
        batchProcessRecords();
        // Waits for queued tasks, including the unawaited validation tasks, before the end time is
        // taken.
        taskManager.shutDownAndWaitForThreadsToFinish("");
        final long endTime = System.currentTimeMillis();
        outputProgramEndStatistics(startTime, endTime);
    }

    /**
     * A null or empty report or upload path is logged as an empty string.
     */
    private void logHeader(String inputFilePath, String reportFilePath, String uploadFilePath) {
        MsgMceLogger.logMessageWithoutPatientName(PRODUCT_NAME + "  v" + DEFAULT_GROUPER_VERSION + "\r\n");
        MsgMceLogger.logMessageWithoutPatientName("Input file: " + inputFilePath + "\r\n");
        final String outputFilePathNameToLog = Strings.isNullOrEmpty(reportFilePath) ? "" : reportFilePath;
        MsgMceLogger.logMessageWithoutPatientName("Output file: " + outputFilePathNameToLog + "\r\n");
        final String uploadFilePathNameToLog = Strings.isNullOrEmpty(uploadFilePath) ? "" : uploadFilePath;
        MsgMceLogger.logMessageWithoutPatientName("Upload file: " + uploadFilePathNameToLog + "\r\n");
        MsgMceLogger.logMessageWithoutPatientName("Start time: " + DateTime.now().toLocalDate().toString(DATE_PATTERN) + " " + DateTime.now().toLocalTime().toString(TIME_PATTERN) + "\r\n");
    }

    /**
     * Throughput is recordCount divided by elapsed seconds: 500 records in 2500 ms gives 2.5 s and
     * "200.0000". Because the division is floating-point, zero elapsed time gives Infinity or NaN
     * rather than an exception.
     */
    private void outputProgramEndStatistics(long startTime, long endTime) {
        double seconds = (endTime - startTime) / 1000.0;
        double averageRecordsPerSecond = recordCount / seconds;
        DecimalFormat df = new DecimalFormat("#.0000");

        System.out.println("End time: " + DateTime.now().toLocalTime().toString(TIME_PATTERN));
        MsgMceLogger.logMessageWithoutPatientName("\r\nEnd time: " + DateTime.now().toLocalDate().toString(DATE_PATTERN) + " " + DateTime.now().toLocalTime().toString(TIME_PATTERN) + "\r\n");
        System.out.println("Records: " + recordCount + "\t\tSeconds: " + seconds + " Average: " + df.format(averageRecordsPerSecond) + " records/second.");
        // The hint is printed only when the logger's count is above zero.
        if (MsgMceLogger.getCount() > 0) {
            System.out.println("Please check msgmce\\msgmce.log file for errors");
        }
    }
}
