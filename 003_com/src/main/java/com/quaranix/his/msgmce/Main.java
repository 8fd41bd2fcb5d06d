/*
 * Parses the command line and starts the application in either interactive or batch mode. main
 * first requires a rot_data directory under the working directory and rejects any hyphenated
 * argument given twice. It then parses the -i, -o, -u and -interactive options. Batch mode needs
 * an input path plus a report path, an upload path, or both, and none of them may match another.
 * The paths are kept in the static fields and passed to a new AppController. Each validation
 * failure prints a message and exits with status 100.
 */
package com.quaranix.his.msgmce;

import com.google.common.base.Strings;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * The main class for the msgmce application. This class is responsible for command-line interface
 * of the msgmce application.
 */
public class Main {

    /**
     * Messages printed by exitApplication when a batch-mode check in main fails.
     */
    private final static String inputDifferentOutputMessage = "Input file name must be different than the output file name.";
    private final static String uploadDifferentOutputMessage = "Output file name must be different than the upload file name.";
    private final static String outputUploadSpecifiedMessage = "An output file (-o) or upload file (-u) must be specified.";
    private final static String inputBeSpecifiedMessage = "An input file (-i) must be specified.";

    /**
     * Option names registered in getValidCliOptions; main looks the parsed values up by these same
     * strings.
     */
    private final static String inputFileOption = "i";
    private final static String reportFileOption = "o";
    private final static String uploadFileOption = "u";
    private final static String interactiveOption = "interactive";

    /**
     * Filled by main from the parsed options and then passed to startBatch; reportFilePath or
     * uploadFilePath stays null when its option is absent.
     */
    private static String inputFilePath;
    private static String reportFilePath;
    private static String uploadFilePath;

    /**
     * Starts the interactive mode of the application.
     *
     * @param enableLogging Whether to enable logging.
     */
    public static void startInteractive(boolean enableLogging) {

        // Logging stays on only when the caller asks for it; main passes whether the parsed line
        // has a debug option.
        if (!enableLogging) {
            MsgMceLogger.disableLogging();
        }

        // The frame is created here and handed to the controller, which receives no file paths in
        // this mode.
        JFrame root = new JFrame();
        AppController appController = new AppController();
        appController.go(root);
    }

    /**
     * Either reportFilePath or uploadFilePath may be null, but main has already ensured that at
     * least one of them is set.
     */
    private static void startBatch(String inputFilePath, String reportFilePath, String uploadFilePath) {
        AppController appController = new AppController();
        appController.go(inputFilePath, reportFilePath, uploadFilePath);
    }

    /**
     * Main method for the application interfaces with the command line.
     *
     * @param args The command line arguments.
     */
    public static void main(String[] args) {

        // Runs before parsing, so even interactive mode fails with a RuntimeException when
        // rot_data is missing.
        checkForResources();
        checkForDuplicateArgs(args);

        Options options = getValidCliOptions();

        MsgMceCliParser parser = new MsgMceCliParser();

        try {
            CommandLine line = parser.parse(options, args);

            // Interactive mode skips every file-path check below.
            if (line.hasOption(interactiveOption)) {

                startInteractive(line.hasOption("debug"));

            } else {

                if (line.hasOption(inputFileOption)) {
                    inputFilePath = line.getOptionValue(inputFileOption);
                } else {
                    // exitApplication calls System.exit, so inputFilePath is non-null on every
                    // path that reaches the equality checks below.
                    exitApplication(inputBeSpecifiedMessage);
                }

                if (!line.hasOption(reportFileOption) && !line.hasOption(uploadFileOption)) {
                    exitApplication(outputUploadSpecifiedMessage);
                }

                if (line.hasOption(reportFileOption)) {
                    reportFilePath = line.getOptionValue(reportFileOption);
                }

                if (line.hasOption(uploadFileOption)) {
                    uploadFilePath = line.getOptionValue(uploadFileOption);
                }

                // equals(null) is false, so an absent report or upload path never matches here;
                // for example, -i a.txt -o a.txt exits.
                if (inputFilePath.equals(reportFilePath) || inputFilePath.equals(uploadFilePath)) {
                    exitApplication(inputDifferentOutputMessage);
                }

                // The null check is needed because only -u may have been given; -o r.txt -u r.txt
                // exits with the upload message.
                if (reportFilePath != null && reportFilePath.equals(uploadFilePath)) {
                    exitApplication(uploadDifferentOutputMessage);
                }

                startBatch(inputFilePath, reportFilePath, uploadFilePath);

            }

        } catch (ParseException exp) {
            // A parse error is printed without going through exitApplication, so status 100 is not
            // used for it.
            System.err.println(exp.getMessage());
        }
    }

    /**
     * Exits as soon as checkForDuplicates reports a repeated argument; otherwise it returns null
     * and nothing happens.
     */
    private static void checkForDuplicateArgs(String[] args) {
        String duplicateArg = checkForDuplicates(args);

        if (!Strings.isNullOrEmpty(duplicateArg)) {
            exitApplication("The processing option " + duplicateArg + " should only be entered once.");
        }
    }

    private static void checkForResources() {
        File rot_data = new File("rot_data");
        // The path is relative, so it resolves against the process working directory; a plain file
        // with that name also fails the check.
        if (!rot_data.exists() || !rot_data.isDirectory()) {
            throw new RuntimeException("ROT directory " + rot_data.getAbsolutePath() + " not found. Please verify the working directory.");
        }
    }

    private static void exitApplication(String message) {
        System.err.println(message);
        // Every validation failure in this class uses exit status 100.
        System.exit(100);
    }

    /**
     * The -i, -o and -u options each take a value, and the interactive option is a flag without
     * one.
     */
    private static Options getValidCliOptions() {
        Options options = new Options();
        options.addOption(inputFileOption, true, "Input file path");
        options.addOption(reportFileOption, true, "Report file path");
        options.addOption(uploadFileOption, true, "Upload file path");
        options.addOption(interactiveOption, false, "Start interactive mode command");
        return options;
    }

    /**
     * Returns the first argument that contains a hyphen anywhere and appears a second time, or
     * null if there is none. For example, {"-i","a","-i","b"} returns "-i". Values are counted
     * too: a path such as "x-y.txt" given twice is also reported.
     */
    private static String checkForDuplicates(String[] args) {
        Set<String> set = new HashSet<>();
        for (String arg : args) {
            if (arg.contains("-")) {
                if (set.contains(arg))
                    return arg;
                set.add(arg);
            }
        }
        return null;
    }

}
