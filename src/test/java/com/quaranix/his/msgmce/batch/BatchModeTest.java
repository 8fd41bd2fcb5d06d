/*
 * Runs the batch grouper once over the sample claim file by giving AppController.go the input,
 * report and upload paths, then checks both files it writes. Each upload line must repeat its
 * input line and add the grouping output. output(record) cuts off that added part so tests can
 * check fixed positions in it. The report test looks for DRG descriptions and edit messages as
 * text fragments. Two more tests call single tasks directly: an age calculation with the birth
 * date after the admit date, and a cost-weight lookup for a grouper version that has no weights.
 */
package com.quaranix.his.msgmce.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.request.CalculateAgeRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.CalculateAgeResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.service.task.AssignCostWeightTask;
import com.quaranix.his.msgmce.service.task.validation.CalculateAgeTask;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Batch mode over the shipped sample, started as Main starts it: through AppController.
 */
class BatchModeTest {

    /**
     * Relative to the working directory, so the test must run from the module root.
     */
    private static final Path SAMPLE = Paths.get("sample/claims.txt");

    @TempDir
    static Path dir;
    static List<String> input;
    static List<String> upload;
    static String report;

    @BeforeAll
    static void runBatch() throws IOException {
        Path reportFile = dir.resolve("report.txt");
        Path uploadFile = dir.resolve("upload.txt");
        // The files are read right after this call, so go must have written both before it
        // returns.
        new AppController().go(SAMPLE.toString(), reportFile.toString(), uploadFile.toString());
        // All reads use US-ASCII, so for these fixed-width records a character index is also a
        // field position.
        input = Files.readAllLines(SAMPLE, StandardCharsets.US_ASCII);
        upload = Files.readAllLines(uploadFile, StandardCharsets.US_ASCII);
        report = new String(Files.readAllBytes(reportFile), StandardCharsets.US_ASCII);
    }

    /**
     * The output after the input line: version, initial DRG and medical/surgical flag, final MDC,
     * DRG and flag, DRG return code, then the 4-digit edit return code at 15.
     */
    private static String output(int record) {
        // Each upload line begins with its input line, so the input's length marks where the
        // output starts; for a 100-character input line, the version begins at upload index 100.
        return upload.get(record).substring(input.get(record).length());
    }

    @Test
    void uploadHoldsEachRecordWithItsGrouping() {
        // There is one upload line per input record, in the same order.
        assertEquals(input.size(), upload.size());
        for (int i = 0; i < input.size(); i++) {
            assertTrue(upload.get(i).startsWith(input.get(i)));
        }
        // Pneumonia without and with an MCC secondary, then a bypass with a CC secondary.
        assertTrue(output(0).startsWith("400203"), output(0));
        // The prefixes are compared whole; they end in DRGs 203, 201 and 312, the same DRGs the
        // report test expects.
        assertTrue(output(1).startsWith("400201"), output(1));
        assertTrue(output(2).startsWith("400312"), output(2));
        // The record with a code the editor's table lacks carries an edit return code.
        assertEquals("0000", output(0).substring(15, 19));
        assertTrue(!output(2).substring(15, 19).equals("0000"), output(2));
    }

    @Test
    void reportDescribesGroupingAndEdits() {
        assertTrue(report.contains("DRG: 203 Pneumonia without CC/MCC"), report);
        assertTrue(report.contains("DRG: 201 Pneumonia with MCC"), report);
        assertTrue(report.contains("DRG: 312 Coronary bypass with CC"), report);
        // The code is padded to seven characters before the tab.
        assertTrue(report.contains("X9999  \tNo description found Invalid diagnosis code"), report);
        assertTrue(report.contains("Sex conflict"), report);
    }

    @Test
    void anAdmitDateBeforeTheBirthDateGivesNoAge() {
        // call runs on this thread, not on an executor. The birth date comes after the admit date,
        // so the task sets the invalid flag instead of giving an age.
        CalculateAgeResponseData age = (CalculateAgeResponseData) new CalculateAgeTask(null,
                new CalculateAgeRequestData("04/02/1950", "03/10/1949", "MM/dd/yyyy", 124)).call();
        assertTrue(age.isAgeInvalid);
    }

    @Test
    void aGrouperVersionWithoutCostWeightsGivesAFailure() {
        // Grouper version 410 has no cost weights, so the task reports FAILURE and leaves
        // costWeight null rather than throwing.
        AssignCostWeightResponseData weight = (AssignCostWeightResponseData) new AssignCostWeightTask(
                new AssignCostWeightRequestData("410", "203")).call();
        assertEquals(ResponseData.ResponseStatus.FAILURE, weight.getResponseStatus());
        assertNull(weight.costWeight);
    }
}
