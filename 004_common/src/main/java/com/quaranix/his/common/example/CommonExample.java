/*
 * Runs each common utility once from the command line and prints its result. Logging is
 * initialized before any logger is created, so the InstanceLogger and StaticLogger output follows
 * the configuration from the given home directory. After that, the code checks the Spring context
 * for the example beans and evaluates expressions whose defaults can be overridden by System
 * properties. It then looks up message codes, compares two dates, and finally prints the log file.
 */
package com.quaranix.his.common.example;

import com.quaranix.his.common.logging.InstanceLogger;
import com.quaranix.his.common.logging.StandAloneLoggingInitializer;
import com.quaranix.his.common.logging.StaticLogger;
import com.quaranix.his.common.utility.AppContext;
import com.quaranix.his.common.utility.ApplicationException;
import com.quaranix.his.common.utility.DateUtil;
import com.quaranix.his.common.utility.ErrorMessage;
import com.quaranix.his.common.utility.EvaluationUtility;
import com.quaranix.his.common.utility.ReflectUtil;
import com.quaranix.his.common.utility.SpringAppContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Example: initializes stand-alone logging from the config directory of the
 * home directory given as first argument (default 004_common/example/), then
 * runs the configuration, message, Spring, expression and date utilities and
 * prints what the log file holds.
 */
public class CommonExample {
  public static void main(String[] args) throws Exception {
    String homeDir = (args.length > 0) ? args[0] : "004_common/example/";

    // The result of initialize is only printed. The run goes on even when it returns false.
    boolean logging = StandAloneLoggingInitializer.initialize("example", homeDir);
    InstanceLogger log = new InstanceLogger(CommonExample.class);
    log.info("Logging initialized for " + homeDir);
    StaticLogger.info("Static logging goes through the same configuration.", CommonExample.class);
    System.out.println("logging initialized: " + logging);

    AppContext ctx = AppContext.getInstance();
    System.out.println("config dirs: " + Arrays.toString(ctx.getConfigDirsInLoadOrder()));
    System.out.println("config home: " + ctx.getConfigHomeDir() + " log home: " + ctx.getLogHomeDir());
    // Prints null when no loaded configuration has set example.report.dir.
    System.out.println("example.report.dir (system.properties): " + System.getProperty("example.report.dir"));

    SpringAppContext spring = SpringAppContext.getInstance();
    System.out.println("example.expression (Spring PropertiesToSystemProperties bean): "
                       + System.getProperty("example.expression"));
    // The dueDate bean is printed before and after invoking extendDueDate, so the two values show
    // what the method changed. Without the example context, both prints are skipped.
    if (spring.containsBean("extendDueDate")) {
      System.out.println("dueDate bean: " + spring.getBean("dueDate"));
      boolean invoked = spring.invokeSpringMethod("extendDueDate");
      System.out.println("invokeSpringMethod(extendDueDate): " + invoked + ", dueDate bean now: " + spring.getBean("dueDate"));
    } else {
      System.out.println("no example Spring context in the config dirs");
    }

    // A System property of the same name, which the configuration loaded above may set, replaces
    // each default. With the default expression 2*3+1, the printed result is 7.
    String expression = System.getProperty("example.expression", "2*3+1");
    String equation = System.getProperty("example.equation", "1 <= 2 < 3");
    int seven = EvaluationUtility.evaluateInt(expression);
    log.info(expression + " = " + seven);
    System.out.println("evaluateInt(" + expression + ") = " + seven);
    System.out.println("evaluateLong(2*3000000000L) = " + EvaluationUtility.evaluateLong("2*3000000000L"));
    System.out.println("evaluateFloat(7/2f) = " + EvaluationUtility.evaluateFloat("7/2f"));
    System.out.println("evaluateDouble(1.5*4) = " + EvaluationUtility.evaluateDouble("1.5*4"));
    System.out.println("evaluateBoolean(3 > 2 && 1 < 2) = " + EvaluationUtility.evaluateBoolean("3 > 2 && 1 < 2"));
    System.out.println("evaluateEquation(" + equation + ") = " + EvaluationUtility.evaluateEquation(equation));
    // Only an ApplicationException is caught here, and its first message is printed. Any other
    // exception ends main.
    try {
      EvaluationUtility.evaluateInt("1/0");
    } catch (ApplicationException e) {
      System.out.println("evaluateInt(1/0) fails: " + e.getMessages().get(0));
    }

    // Messages are looked up in ErrorMessage's own package. The unknown code and the missing
    // messages file show what getValuesForCodes returns when no text is found.
    ErrorMessage messages = new ErrorMessage(ErrorMessage.class.getPackage());
    System.out.println("GEN_SYSTEM_UNAVAILABLE: " + messages.setCode("GEN_SYSTEM_UNAVAILABLE").getValuesForCodes().get(0));
    System.out.println("unknown code: " + messages.setCode("NO_SUCH_CODE").getValuesForCodes().get(0));
    System.out.println("missing messages file: "
                       + new ErrorMessage("com.quaranix.his.nosuchapp.resource").setCode("EVAL_EXEC_ERROR").getValuesForCodes().get(0));

    // Both dates are parsed with the MM/dd/yyyy pattern, so System properties that override them
    // must use the same format.
    DateUtil start = new DateUtil(System.getProperty("example.start.date", "01/30/2026"), "MM/dd/yyyy");
    DateUtil end = new DateUtil(System.getProperty("example.end.date", "02/02/2026"), "MM/dd/yyyy");
    int days = start.getDifferenceInDays(end);
    log.info("Days from " + start + " to " + end + ": " + days);
    System.out.println("days from " + start + " to " + end + ": " + days + ", weekdays: "
                       + start.getDifferenceInWeekdays(end) + ", " + end + " after " + start + ": " + end.after(start));
    // The argument is a fully qualified class name with the constant's name appended after the
    // last dot.
    System.out.println("ReflectUtil constant AppContext.CONFIG_DIR_NAME: "
                       + ReflectUtil.getStringConstantValue("com.quaranix.his.common.utility.AppContext.CONFIG_DIR_NAME"));

    Path logFile = Paths.get(ctx.getLogHomeDir(), "example.log");
    // The log is printed only if the file exists, because the logging configuration may not write
    // example.log.
    if (Files.exists(logFile)) {
      System.out.println("--- " + logFile);
      Files.readAllLines(logFile).forEach(System.out::println);
    }
  }
}
