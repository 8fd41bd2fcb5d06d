/*
 * Turns Java expression text into int, long, float, double or boolean values by compiling, with
 * javassist, a small class per distinct expression and return type whose eval() builds a boxed
 * result from the expression. The public static evaluate methods fetch the shared singleton and
 * ask getEvaluator for a cached or newly compiled Evaluator. They then unbox its result and turn
 * any failure into an ApplicationException. evaluateEquation adds chained comparisons: it rewrites
 * comparison symbols into operator names, splits the text on them, evaluates each piece as a
 * double and checks every adjacent pair. Static tables built at class load map operators and
 * symbols to the word tokens used by both paths.
 */
package com.quaranix.his.common.utility;

import com.quaranix.his.common.logging.InstanceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;

/**
 * Provides utilities to 'evaluate' expressions as various primitive data types.
 * 
 */
public class EvaluationUtility
{
    private static InstanceLogger log = new InstanceLogger(EvaluationUtility.class);

    /**
     * Read once, when the singleton is built, so a later log-level change does not alter whether
     * getEvaluator logs class creation.
     */
    private boolean debug = log.isDebugEnabled();

    /**
     * Created lazily by getInstance; every static evaluate method goes through this one instance
     * and its evaluator cache.
     */
    private static EvaluationUtility singleton;

    /**
     * Maps a generated class name to its compiled evaluator, and nothing in this class removes
     * entries; a name is compiled again only if its earlier creation failed and nothing was
     * stored.
     */
    private Hashtable<String, Evaluator> evaluators = new Hashtable<String, Evaluator>();

    /**
     * Flag values handed unchanged to the StringUtil match, getAllMatches and substitute calls
     * below.
     */
    private static final int MATCH_FLAGS = 0;
    private static final int REPLACE_FLAGS = 0;

    /**
     * Both are set in the static block: the separator allows whitespace around one or more
     * operator names, so a split drops the spaces along with the operator, while the operator
     * pattern matches the bare names.
     */
    private static final String MATH_SEPARATOR_PATTERN;
    private static final String MATH_OPERATOR_PATTERN;

    private EvaluationUtility()
	{}

    /**
     * @return singleton instance of EvaluationUtility
     */
    public static synchronized EvaluationUtility getInstance()
	{
        // The synchronized modifier keeps two threads from both seeing null and each building an
        // instance.
        if (singleton == null)
            singleton = new EvaluationUtility();
        return singleton;
    }

    /**
     * The generated eval() runs new java.lang.Integer(expression), so the text must be a Java
     * expression that is a valid argument to that constructor; for example, "2 + 3" gives 5.
     */
    public static int evaluateInt(String expression) throws ApplicationException
	{
        EvaluationUtility util = getInstance();
        Evaluator eval = util.getEvaluator(expression, java.lang.Integer.class);
        // Preset because the compiler cannot tell that throwError always throws.
        int result = 0;
        try
		{
            // A generated eval() returns null when the expression throws, so unboxing here fails
            // with a NullPointerException, which the catch reports as EVAL_EXEC_ERROR.
            result = ((Integer) eval.eval()).intValue();
            log.debug("[evaluateInt()] result: [" + result + "]");
        }
        catch (Exception e)
		{
            String[] args = { expression, "integer" };
            util.throwError("EVAL_EXEC_ERROR", args, e);
        }
        return result;
    }

    /**
     * Same flow as evaluateInt, with java.lang.Long as the constructed type and "long" in the
     * error arguments.
     */
    public static long evaluateLong(String expression) throws ApplicationException
	{
        EvaluationUtility util = getInstance();
        Evaluator eval = util.getEvaluator(expression, Long.class);
        long result = 0;
        try
		{
            result = ((Long) eval.eval()).longValue();
            log.debug("[evaluateLong()] result: [" + result + "]");
        }
        catch (Exception e)
		{
            String[] args = { expression, "long" };
            util.throwError("EVAL_EXEC_ERROR", args, e);
        }
        return result;
    }

    /**
     * Same flow as evaluateInt, with java.lang.Float as the constructed type.
     */
    public static float evaluateFloat(String expression) throws ApplicationException
	{
        EvaluationUtility util = getInstance();
        Evaluator eval = util.getEvaluator(expression, Float.class);
        float result = 0.0f;
        try
		{
            result = ((Float) eval.eval()).floatValue();
            log.debug("[evaluateFloat()] result: [" + result + "]");
        }
        catch (Exception e)
		{
            String[] args = { expression, "float" };
            util.throwError("EVAL_EXEC_ERROR", args, e);
        }
        return result;
    }

    /**
     * Same flow as evaluateInt, with java.lang.Double; evaluateEquation evaluates every piece of
     * an equation through this method.
     */
    public static double evaluateDouble(String expression) throws ApplicationException
	{
        EvaluationUtility util = getInstance();
        Evaluator eval = util.getEvaluator(expression, java.lang.Double.class);
        double result = 0.0d;
        try
		{
            result = ((Double) eval.eval()).doubleValue();
            log.debug("[evaluateDouble()] result: [" + result + "]");
        }
        catch (Exception e)
		{
            String[] args = { expression, "double" };
            util.throwError("EVAL_EXEC_ERROR", args, e);
        }
        return result;
    }

    /**
     * Same flow as evaluateInt, with java.lang.Boolean as the constructed type, so the text can be
     * a Java boolean test such as "3 > 2".
     */
    public static boolean evaluateBoolean(String expression) throws ApplicationException
	{
        EvaluationUtility util = getInstance();
        Evaluator eval = util.getEvaluator(expression, java.lang.Boolean.class);
        boolean result = false;
        try
		{
            result = ((Boolean) eval.eval()).booleanValue();
            log.debug("[evaluateBoolean()] result: [" + result + "]");
        }
        catch (Exception e)
		{
            String[] args = { expression, "boolean" };
            util.throwError("EVAL_EXEC_ERROR", args, e);
        }
        return result;
    }

    /**
     * Filled by the static block below. These initializers run first because they appear earlier
     * in the source, and static initialization follows source order. Keys hold symbols such as
     * "<=", and values hold the matching operator's toString text, paired by index.
     */
    private static final List<String> replMathOpKeys = new ArrayList<String>(6);
    private static final List<String> replMathOpVals = new ArrayList<String>(6);

    /**
     * Boolean counterparts of the comparison lists, assigned in the static block and likewise
     * paired by index.
     */
    private static final List<String> replBoolOpKeys;
    private static final List<String> replBoolOpVals;

    /**
     * An ordered table of regex patterns and word replacements that getClassNameFromExpression
     * applies in sequence. Because the comparison keys are added before the boolean keys, "!=" is
     * consumed whole before the lone "!" pattern runs.
     */
    private static final List<String> replSymbolKeys;
    private static final List<String> replSymbolVals;
    static
    {
        // Collects the operator names joined with "|", forming a regex alternation.
        StringBuilder pattern = new StringBuilder("");
        int i = 0;

        // EnumSet iterates in declaration order, which fixes the order of the alternation and of
        // the key and value lists.
        EnumSet<ComparisonOperator> set = EnumSet.allOf(ComparisonOperator.class);
        for (ComparisonOperator operator : set)
        {
            pattern.append((i == 0 ? "" : "|")).append(operator.toString());

            switch (operator)
            {
                case LTEQ: // less than or equal to
                    replMathOpKeys.add("<=");
                    break;

                case LT: // less than
                    replMathOpKeys.add("<");
                    break;

                case GTEQ: // greater than or equal to
                    replMathOpKeys.add(">=");
                    break;

                case GT: // greater than
                    replMathOpKeys.add(">");
                    break;

                case EQ: // equal
                    replMathOpKeys.add("==");
                    break;

                case NEQ: // not equal
                    replMathOpKeys.add("!=");
                    break;

                default:
                    break;
            }

            replMathOpVals.add(operator.toString());

            i++;
        }

        // For operator names X and Y this gives \s*(X|Y)+\s* as the separator and X|Y as the
        // operator pattern.
        MATH_SEPARATOR_PATTERN = "\\s*(" + pattern.toString() + ")+\\s*";
        MATH_OPERATOR_PATTERN = pattern.toString();

        replBoolOpKeys = new ArrayList<String>(6);
        replBoolOpVals = new ArrayList<String>(6);

        // Cleared so the builder can be reused for the boolean operator names.
        pattern.setLength(0);

        i = 0;
        EnumSet<BooleanOperator> boSet = EnumSet.allOf(BooleanOperator.class);
        for (BooleanOperator operator : boSet)
        {
            pattern.append((i == 0 ? "" : "|")).append(operator.toString());

            switch (operator)
            {
                case AND: // and
                    replBoolOpKeys.add("&&");
                    break;

                case OR: // or
                    // "|" is a regex metacharacter, so the OR key is escaped, unlike "&&".
                    replBoolOpKeys.add("\\|\\|");
                    break;

				case NOT:
                    replBoolOpKeys.add("!");
                    break;

                default:
                    break;
            }

            replBoolOpVals.add(operator.toString());

            i++;
        }

        replSymbolKeys = new ArrayList<String>();
        replSymbolVals = new ArrayList<String>();

        // Whitespace is stripped first, so "2 + 3" and "2+3" produce the same class name and share
        // one evaluator.
        replSymbolKeys.add("\\s");
        replSymbolVals.add("");

        replSymbolKeys.add("\\+");
        replSymbolVals.add("Plus");

        replSymbolKeys.add("\\-");
        replSymbolVals.add("Minus");

        replSymbolKeys.add("\\*");
        replSymbolVals.add("Times");

        replSymbolKeys.add("\\/");
        replSymbolVals.add("DividedBy");

        replSymbolKeys.add("%");
        replSymbolVals.add("Modulus");

        // A dot in a class name separates package parts, so, for example, 1.5 becomes 1Point5.
        replSymbolKeys.add("\\.");
        replSymbolVals.add("Point");

        replSymbolKeys.add("\\(");
        replSymbolVals.add("Op");

        replSymbolKeys.add("\\)");
        replSymbolVals.add("Cp");

        replSymbolKeys.addAll(replMathOpKeys);
        replSymbolVals.addAll(replMathOpVals);

        replSymbolKeys.addAll(replBoolOpKeys);
        replSymbolVals.addAll(replBoolOpVals);
    }

    /**
     * Evaluates expressions comparing any number of double expressions to each other
     * 
     * @param expression
     * @return
     * @throws ApplicationException
     */
    public static boolean evaluateEquation(String expression) throws ApplicationException
	{
        String methodName = "[evaluateEquation(String)] ";
        boolean result = true;

        // Rewrites each comparison symbol into its operator name so that MATH_OPERATOR_PATTERN can
        // find it. The size check stops the loop if the values list runs out before the keys.
        for (int i = 0; i < EvaluationUtility.replMathOpKeys.size(); i++)
		{
            String pattern = EvaluationUtility.replMathOpKeys.get(i);
            if (EvaluationUtility.replMathOpVals.size() == i)
			{
                log.warn(methodName + "replMathOpVals list is smaller than replMathOpKeys list. Can't replace symbol: [" + pattern
                        + "].");
                break;
            }
            String replacement = EvaluationUtility.replMathOpVals.get(i);
            expression = StringUtil.substitute(expression, pattern, replacement, MATCH_FLAGS, REPLACE_FLAGS);
        }

        // These defaults describe an expression with no operator: one piece and zero comparisons.
        int numComparisons = 0;
        int numExpressions = 1;
        String[] expressions = { expression };
        String[] operators = null;
        if (StringUtil.match(expression, MATH_OPERATOR_PATTERN, MATCH_FLAGS))
		{
            operators = StringUtil.getAllMatches(expression, MATH_OPERATOR_PATTERN, MATCH_FLAGS);
            log.debug(methodName + "operators: " + Arrays.toString(operators));
            numComparisons = operators.length;
            numExpressions = numComparisons + 1;
            // Splitting on the separator also strips the spaces around each operator.
            expressions = StringUtil.split(expression, MATH_SEPARATOR_PATTERN);
        }

        log.debug(methodName + "Input: " + expression + "; pattern: " + MATH_SEPARATOR_PATTERN + "; numComparisons: "
                + numComparisons + "; numExpressions: " + numExpressions + "; expressions:\n" + Arrays.toString(expressions));

        // N operators must yield exactly N+1 pieces; otherwise nothing is evaluated and the method
        // returns false.
        if (numExpressions == expressions.length)
		{
			List<Double> evalResults = new ArrayList<Double>(numExpressions);
            for (int i = 0; i < numExpressions; i++)
			{
                String expr = expressions[i];

				try
				{
                // A literal ending in a digit takes the 'd' suffix; any other ending, such as a closing
                // bracket, is made a double by a leading "1d*".
                String trimmed = expr.trim();
                // For example, 3/2 ends in a digit and becomes 3/2d, which is 1.5. (3/2) becomes
                // 1d*(3/2), which is 1.0, because the bracketed integer division runs first.
                boolean endsInDigit = (trimmed.length() > 0) && Character.isDigit(trimmed.charAt(trimmed.length() - 1));
                evalResults.add(Double.valueOf(EvaluationUtility.evaluateDouble(endsInDigit ? expr + 'd' : "1d*" + expr)));
				log.debug(expr + " => " + evalResults.get(i));
				} catch (ApplicationException e)
				{
					log.warn(methodName + "Error while evaluating expression [" + expression + "] as a Double.", e);
					// Rethrown after logging, so one piece that fails to evaluate aborts the whole
					// equation rather than yielding false.
					throw e;
				}
            }

            // With no operator, the result stays true once the single piece has evaluated.
            if (numComparisons > 0)
			{
                // Operators chain pairwise, so a < b <= c means a < b and b <= c. The loop stops
                // at the first false pair.
                for (int i = 0; i < numComparisons && result; i++)
				{
					ComparisonOperator operator = ComparisonOperator.valueOf(operators[i]);
					Double op1 = evalResults.get(i);
                    Double op2 = evalResults.get(i + 1);

                    // Double.compareTo is used rather than ==, so NaN counts as equal to NaN, and
                    // 0.0 as greater than -0.0.
                    int compResult = op1.compareTo(op2);

					log.debug(methodName + "Parsed statement: " + op1 + " " + operator + " " + op2);

                    switch (operator)
					{
                        case LTEQ: // less than or equal to
                            log.debug(methodName + "performing less than or equal comparison");
                            result = result && compResult <= 0;
                            break;

                        case LT: // less than
                            log.debug(methodName + "performing less than comparison");
                            result = result && compResult < 0;
                            break;

                        case GTEQ: // greater than or equal to
                            log.debug(methodName + "performing greater than or equal comparison");
                            result = result && compResult >= 0;
                            break;

                        case GT: // greater than
                            log.debug(methodName + "performing greater than comparison");
                            result = result && compResult > 0;
                            break;

                        case EQ: // equal
                            log.debug(methodName + "performing equal comparison");
                            result = result && compResult == 0;
                            break;

                        case NEQ: // not equal
                            log.debug(methodName + "performing not equal comparison");
                            result = result && compResult != 0;
                            break;

                        default:
                            log.debug(methodName + "Unhandled comparison operator: " + operator.toString());
                            break;
                    }

                    log.debug(methodName + "result: [" + result + "]");
                }
            }
        }
        else
		{
            log.warn(methodName + "The number of expressions " + Arrays.toString(expressions) + '(' + expressions.length
                    + ')' + " does not coincide with the number of comparison operators " + Arrays.toString(operators) + '('
                    + numComparisons + "). Returning false...");
            result = false;
        }
        return result;
    }

    /**
     * The key combines the return type with the rewritten expression. The same text asked for as
     * Integer and as Double gets two classes, while texts that differ only in spaces share one.
     * Being synchronized, the cache check and the compile for a name happen together.
     */
    public synchronized Evaluator getEvaluator(String expression, Class<? extends Object> returnType) throws ApplicationException
	{
        StringBuilder className = new StringBuilder("com.quaranix.his.common.utility.");
        className.append(getClassNameFromExpression(expression, returnType));

        Evaluator evaluator = evaluators.get(className.toString());

        if (evaluator == null)
        {
            try
            {
                if (debug)
                    log.debug("[getEvaluator(String, Class)] Creating evaluator with class name: [" + className + "] for expression: ["
                            + expression + "] and with return type: [" + returnType.getName() + "]");
                evaluator = createEvaluator(className.toString(), expression, returnType);
                evaluators.put(className.toString(), evaluator);
            }
            catch (Exception e)
            {
                String[] args = { className.toString(), expression };
                // A failed creation stores nothing, so the next call for this name tries to
                // compile again.
                throwError("EVAL_CREATION_ERROR", args, e);
            }
        }

        return evaluator;
    }

    /**
     * Defines a class named className implementing Evaluator, whose single method builds the
     * result from the expression, then returns a new instance of it.
     */
    private Evaluator createEvaluator(String className, String expression, Class<? extends Object> returnType) throws CannotCompileException, InstantiationException, IllegalAccessException, Exception
	{
        ClassPool pool = ClassPool.getDefault();
        CtClass evalClass = pool.makeClass(className);
        evalClass.setInterfaces(new CtClass[] { pool.makeClass(Evaluator.class.getName()) });

		// For String, the text is placed between quotes as a literal. Otherwise it becomes a
		// constructor argument; for example, Double with 1.5*2 gives new java.lang.Double(1.5*2).
		String newObj = (returnType == String.class ?
                             '\"' + expression + '\"' :
                             "new " + returnType.getName() + '(' + expression + ')');

		// Any Exception inside eval() is swallowed and null returned; the evaluate methods turn
		// that null into an EVAL_EXEC_ERROR.
		String method = "public Object eval() {Object rv = null;try{rv = " + newObj + ";}catch(Exception e){}return rv;}";
        evalClass.addMethod(CtNewMethod.make(method, evalClass));
        Evaluator evalstub = new EvaluatorStub();
        // Defined beside Evaluator, in its package and class loader, as JDK 9+ requires.
        evalstub = (Evaluator) evalClass.toClass(Evaluator.class).getDeclaredConstructor().newInstance();
        return (evalstub);
    }

    /**
     * Builds the class name in steps. For example, Integer with "2 * (3 + 4)" gives
     * EvalImpl_Integer_2TimesOp3Plus4Cp: spaces are removed, then +, *, ( and ) are replaced in
     * table order.
     */
    private String getClassNameFromExpression(String expression, Class<? extends Object> returnType)
	{
        String methodName = "[getClassNameFromExpression(String, Class] ";
        String className = "EvalImpl_" + returnType.getSimpleName() + "_" + expression.trim();

        for (int i = 0; i < replSymbolKeys.size(); i++)
		{
            String pattern = replSymbolKeys.get(i);
            if (replSymbolVals.size() == i)
			{
                log.warn(methodName + "replSymbolVals list is smaller than replSymbolKeys list. Can't replace symbol: [" + pattern
                        + "].");
                break;
            }
            String replacement = replSymbolVals.get(i);
            className = StringUtil.substitute(className, pattern, replacement, MATCH_FLAGS, REPLACE_FLAGS);
        }

        return className;
    }

    /**
     * Always throws: it wraps the cause as a recoverable application error carrying the message
     * code and its arguments, and logs it first.
     */
    private void throwError(String code, String[] args, Throwable cause) throws ApplicationException
	{
        ApplicationException ae = new ApplicationException(ErrorType.APPLICATION_ERROR, ErrorSeverity.RECOVERABLE, cause);
        ae.setCode(code, args);
        log.error("Throwing ApplicationException with code: '" + code + "'...", cause);
        throw ae;
    }
}
