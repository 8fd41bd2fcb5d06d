/*
 * Checks the shared utility layer against a private copy of the example application's
 * configuration. The @BeforeAll step copies the example config folder into a JUnit temporary home
 * and starts stand-alone logging on it. Every test then reads singletons and system properties set
 * up from that one home, so all tests share the same state. The tests cover config directories and
 * system properties, message lookup with placeholders and fallbacks, a Spring bean method,
 * expression evaluation, date differences and reflection helpers.
 */
package com.quaranix.his.common.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaranix.his.common.logging.LoggingConstants;
import com.quaranix.his.common.logging.StandAloneLoggingInitializer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.apache.log4j.spi.RepositorySelector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Configuration and messages, Spring context, expressions and dates, on a copy
 * of the example's configuration.
 */
class UtilityJobsTest {
  @TempDir
  static Path home;

  @BeforeAll
  static void initializeExample() throws Exception {
    // The config folder must exist first, since Files.copy does not create parent directories.
    Files.createDirectories(home.resolve("config"));
    // The path is relative, so the test must run with the repository root as working directory;
    // try-with-resources closes the listing stream.
    try (var files = Files.list(Paths.get("004_common/example/config"))) {
      // Casting the method reference to Iterable lets a for-each walk the stream's iterator, which
      // can be done only once.
      for (Path file : (Iterable<Path>) files::iterator) {
        Files.copy(file, home.resolve("config").resolve(file.getFileName()));
      }
    }
    // Cleared before initialising, so the run does not start with a value already set in the JVM.
    System.clearProperty("app.home.dir");
    // Sets up logging and the application context for the application name "example" on the
    // temporary home; every later test depends on this having run.
    StandAloneLoggingInitializer.initialize("example", home.toString());
  }

  @Test
  void configDirsSystemPropertiesAndMessages() {
    // Config directories are compared as strings ending in a slash, so the expected value is built
    // the same way.
    String config = home + "/config/";
    assertTrue(Arrays.asList(AppContext.getInstance().getConfigDirsInLoadOrder()).contains(config));
    assertEquals(config, AppContext.getInstance().getConfigHomeDir());
    // A class name with no resource directory gives null.
    assertNull(AppContext.getAppResourceDirForClassName("org.example.Main", null));
    assertEquals(home + "/reports", System.getProperty("example.report.dir"));

    // The {app.config.home} token stands for the config directory, and the file's keys become
    // system properties; the value stays as text and is not evaluated.
    PropertiesToSystemProperties.loadPropertiesToSystemProperties(LookupType.FILE_SYSTEM_LOOKUP, "{app.config.home}example.properties");
    assertEquals("2*3+1", System.getProperty("example.expression"));

    // Messages are looked up through the package of ErrorMessage. The values fill the message's
    // placeholders in order: "2*" goes into the brackets and "integer" follows "as".
    ErrorMessage messages = new ErrorMessage(ErrorMessage.class.getPackage());
    assertEquals("Could not evaluate the expression [2*] as integer.",
                 messages.setCode("EVAL_EXEC_ERROR").getValuesForCodes(new String[] { "2*", "integer" }).get(0));
    // An unknown code falls back to a generic message that names the application.
    assertEquals("An unknown error has occurred in example. Please contact your support representative.",
                 messages.setCode("NO_SUCH_CODE").getValuesForCodes().get(0));
    // When the resource name has no bundle behind it, the DEFAULT_VALUE constant comes back.
    assertEquals(ErrorMessage.DEFAULT_VALUE,
                 new ErrorMessage("com.quaranix.his.nosuchapp.resource").setCode("EVAL_EXEC_ERROR").getValuesForCodes().get(0));
    assertEquals("The example system is unavailable at this time. Please try again later.",
                 new ApplicationException(ErrorType.SYSTEM_ERROR, ErrorSeverity.RECOVERABLE, "").getMessage());
  }

  @Test
  void springContextRunsTheBeanMethodOfTheInvoker() {
    // The context is built from the configuration installed by initializeExample.
    SpringAppContext spring = SpringAppContext.getInstance();

    assertEquals("01/30/2026", spring.getBean("dueDate").toString());
    // The invoked method moves the dueDate bean three days on; reading the bean again shows the
    // change, so getBean returns the same object.
    assertTrue(spring.invokeSpringMethod("extendDueDate"));
    assertEquals("02/02/2026", spring.getBean("dueDate").toString());
  }

  @Test
  void expressionsAreEvaluated() {
    // Each evaluator returns its own type; the long case needs the L suffix, because 6000000000
    // does not fit in an int.
    assertEquals(7, EvaluationUtility.evaluateInt("2*3+1"));
    assertEquals(6000000000L, EvaluationUtility.evaluateLong("2*3000000000L"));
    assertEquals(3.5f, EvaluationUtility.evaluateFloat("7/2f"));
    assertEquals(6.0d, EvaluationUtility.evaluateDouble("1.5*4"));
    assertTrue(EvaluationUtility.evaluateBoolean("3 > 2 && 1 < 2"));
    // A chained comparison holds only if every adjacent pair holds: in "1 < 3 <= 2", 1 < 3 holds
    // but 3 <= 2 fails, so it is false.
    assertTrue(EvaluationUtility.evaluateEquation("1 <= 2 < 3"));
    assertFalse(EvaluationUtility.evaluateEquation("1 < 3 <= 2"));
    assertFalse(EvaluationUtility.evaluateEquation("(5) < 4"));
    // Mixing a long literal with an int operand is accepted.
    assertTrue(EvaluationUtility.evaluateEquation("3L < 4"));

    // An incomplete expression cannot become an evaluator, and the message names the generated
    // class, built from the result type and the expression text.
    ApplicationException e = assertThrows(ApplicationException.class, () -> EvaluationUtility.evaluateInt("2*"));
    assertEquals("Could not create the evaluator com.quaranix.his.common.utility.EvalImpl_Integer_2Times for the expression [2*].",
                 e.getMessages().get(0));
  }

  @Test
  void dayDifferencesCrossMonthEnds() {
    DateUtil friday = new DateUtil("01/30/2026", "MM/dd/yyyy");
    DateUtil monday = new DateUtil("02/02/2026", "MM/dd/yyyy");

    // Day differences are absolute, so the order of the two dates does not change the result.
    assertEquals(3, friday.getDifferenceInDays(monday));
    assertEquals(3, monday.getDifferenceInDays(friday));
    // Only one weekday is counted across the weekend between the two dates.
    assertEquals(1, friday.getDifferenceInWeekdays(monday));
    // The 5-second guard fails the test if counting across a month end does not finish; 18 days to
    // the end of a 28-day month plus 31 gives 49.
    assertEquals(49, assertTimeoutPreemptively(Duration.ofSeconds(5),
        () -> new DateUtil("02/10/2026", "MM/dd/yyyy").getDifferenceInDays(new DateUtil("03/31/2026", "MM/dd/yyyy"))));
    // between takes a start and an end; monday lies between the earlier date and a date one day
    // after it.
    assertTrue(monday.after(friday) && monday.between(friday, new DateUtil(monday).addDays(1)));
  }

  @Test
  void monthAndYearDifferencesCountWholeSteps() {
    // Only whole months count. The end day of the month comes before the start day, so the twelfth
    // month is not complete and 11 is returned; the 31st against the 30th follows the same rule.
    assertEquals(11, new DateUtil("01/15/2020", "MM/dd/yyyy").getDifferenceInMonths(new DateUtil("01/10/2021", "MM/dd/yyyy")));
    assertEquals(11, new DateUtil("01/31/2020", "MM/dd/yyyy").getDifferenceInMonths(new DateUtil("01/30/2021", "MM/dd/yyyy")));
    DateUtil leapDay = new DateUtil("02/29/2020", "MM/dd/yyyy");
    // From a leap day to the next leap day is four whole years; one day short of that is three.
    assertEquals(4, leapDay.getDifferenceInYears(new DateUtil("02/29/2024", "MM/dd/yyyy")));
    assertEquals(3, leapDay.getDifferenceInYears(new DateUtil("02/28/2024", "MM/dd/yyyy")));
  }

  @Test
  void reflectionReadsConstantsAndLoadsTheSelector() {
    // The fully qualified name is split into class and field, and the static String value is read.
    assertEquals("config", ReflectUtil.getStringConstantValue("com.quaranix.his.common.utility.AppContext.CONFIG_DIR_NAME"));
    // The default selector class named in LoggingConstants must load and instantiate as a log4j
    // RepositorySelector.
    assertTrue(ReflectUtil.getClassInstanceForName(LoggingConstants.DEFAULT_SELECTOR) instanceof RepositorySelector);
  }
}
