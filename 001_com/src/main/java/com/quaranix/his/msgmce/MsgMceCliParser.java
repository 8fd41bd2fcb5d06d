package com.quaranix.his.msgmce;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * <p>Class to override BasicParser in order to catch some commonly encountered
 * exceptions and handle them in a user friendly way.</p>
 *
 */
public class MsgMceCliParser extends BasicParser {

    private static final String outputBeSpecifiedMessage = "An output file (-o) must be specified.";
    private static final String uploadBeSpecifiedMessage = "An upload file (-u) must be specified.";
    private static final String inputBeSpecifiedMessage = "An input file (-i) must be specified.";
    private static final String invalidOption = "Invalid processing option or its value";

    /**
     * <p>Override parse because if a user forgets to specify a directory or file, the
     * CLI library does not throw a meaningful error. Check for some common errors
     * encountered.</p>
     *
     */

    @Override
    public CommandLine parse(Options options, String[] arguments) throws ParseException {

        // The library's messages are matched word for word below, so a change in their wording
        // sends every failure to the generic message.
        CommandLine commandLine;

        // An empty argument list is rejected before the library sees it, so running with no
        // options reports the generic invalid-option message.
        if (arguments.length == 0) {
            throw new ParseException(invalidOption);
        }

        try {
            commandLine = super.parse(options, arguments);
        } catch (ParseException parseException) {

            // The library's original message is printed to stderr before it is replaced, so both
            // texts reach the user.
            System.err.println(parseException.getMessage());

            // These are common errors from CLI - add explanations here.
            switch (parseException.getMessage()) {
                // Only a missing value for -o, -u or -i gets a specific message; any other parse
                // failure becomes the generic one.
                case "Missing argument for option: o":
                    throw new ParseException(outputBeSpecifiedMessage);
                case "Missing argument for option: u":
                    throw new ParseException(uploadBeSpecifiedMessage);
                case "Missing argument for option: i":
                    throw new ParseException(inputBeSpecifiedMessage);
                default:
                    throw new ParseException(invalidOption);
            }
        }

        return commandLine;
    }
}
