/*
 * Runtime exception that carries an error type and severity plus retrieval codes and substitution
 * values that resolve into user-facing messages. Type and severity come from explicit constructor
 * arguments, from the cause, or from the USER_ERROR / RECOVERABLE defaults. The setCode and
 * setCodes overloads replace the held ErrorMessage and return this, so they can be chained onto
 * the constructor in a throw statement. getMessage and getMessages resolve codes lazily through
 * getValuesForCodes. When neither a code nor a plain message was given, that method first installs
 * a generic code chosen by type.
 */
package com.quaranix.his.common.utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplicationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds the retrieval codes; it is replaced wholesale by each setCode or setCodes call and
     * created lazily by getMessage or getMessages when still null.
     */
    private ErrorMessage em;
    /**
     * Substitution values handed to the code lookup; an overload that omits args or params leaves
     * any earlier value of that field in place rather than clearing it.
     */
    private String[] args;
    private Map<String, String> params;
    /**
     * These initializers refer to the constants declared below, which works because static finals
     * are set when the class initializes, before any instance exists. Constructors given no type,
     * severity or cause keep these defaults.
     */
    private com.quaranix.his.common.utility.ErrorType type = DEFAULT_ERROR_TYPE;
    private com.quaranix.his.common.utility.ErrorSeverity severity = DEFAULT_ERROR_SEVERITY;

    public static final com.quaranix.his.common.utility.ErrorType DEFAULT_ERROR_TYPE = ErrorType.USER_ERROR;
    public static final com.quaranix.his.common.utility.ErrorSeverity DEFAULT_ERROR_SEVERITY = ErrorSeverity.RECOVERABLE;

    public ApplicationException()
    {
        super();
    }

    public ApplicationException(
            com.quaranix.his.common.utility.ErrorType type,
            com.quaranix.his.common.utility.ErrorSeverity severity)
    {
        this.setType(type);
        this.setSeverity(severity);
    }

    public ApplicationException(
            com.quaranix.his.common.utility.ErrorType type,
            com.quaranix.his.common.utility.ErrorSeverity severity,
            String message)
    {
        super(message);
        this.setType(type);
        this.setSeverity(severity);
    }

    public ApplicationException(
            String message)
    {
        super(message);
    }

    public ApplicationException(
            Throwable cause)
    {
        super(cause);
        this.setTypeAndSeverityBasedOnCause(cause);
    }

    public ApplicationException(
            String message,
            Throwable cause)
    {
        super(message,
                cause);
        this.setTypeAndSeverityBasedOnCause(cause);
    }

    public ApplicationException(
            com.quaranix.his.common.utility.ErrorType type,
            com.quaranix.his.common.utility.ErrorSeverity severity,
            String message,
            Throwable cause)
    {
        super(message,
                cause);
        this.setType(type);
        this.setSeverity(severity);
    }

    public ApplicationException(
            com.quaranix.his.common.utility.ErrorType type,
            com.quaranix.his.common.utility.ErrorSeverity severity,
            Throwable cause)
    {
        super(cause);
        this.setType(type);
        this.setSeverity(severity);
    }

    /**
     * The ApplicationException test must come first: that class is itself a RuntimeException, so
     * checking RuntimeException earlier would turn a wrapped ApplicationException into
     * SYSTEM_ERROR / NON_RECOVERABLE instead of copying its values. IOException maps to a
     * recoverable system error, and a null cause or other checked exception matches no test and
     * gets the defaults.
     */
    private void setTypeAndSeverityBasedOnCause(Throwable cause)
    {
        if (cause instanceof com.quaranix.his.common.utility.ApplicationException)
        {
            this.setType(((com.quaranix.his.common.utility.ApplicationException) cause).getType());
            this.setSeverity(((com.quaranix.his.common.utility.ApplicationException) cause).getSeverity());
        }
        else if ((cause instanceof Error) || (cause instanceof RuntimeException))
        {
            this.setType(com.quaranix.his.common.utility.ErrorType.SYSTEM_ERROR);
            this.setSeverity(com.quaranix.his.common.utility.ErrorSeverity.NON_RECOVERABLE);
        }
        else if (cause instanceof IOException)
        {
            this.setType(com.quaranix.his.common.utility.ErrorType.SYSTEM_ERROR);
            this.setSeverity(com.quaranix.his.common.utility.ErrorSeverity.RECOVERABLE);
        }
        else
        {
            this.setType(DEFAULT_ERROR_TYPE);
            this.setSeverity(DEFAULT_ERROR_SEVERITY);
        }
    }

    /**
     * Discards any codes set earlier and starts a new ErrorMessage that holds only this code.
     */
    public ApplicationException setCode(String code)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.addCode(code);
        return this;
    }

    public ApplicationException setCode(String code, String[] args)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.addCode(code);
        this.args = args;
        return this;
    }

    public ApplicationException setCode(String code, Map<String, String> params)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.addCode(code);
        this.params = params;
        return this;
    }

    public ApplicationException setCode(String code, Map<String, String> params, String[] args)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.addCode(code);
        this.params = params;
        this.args = args;
        return this;
    }

    /**
     * Unlike the other overloads, this one builds the ErrorMessage from the given package instead
     * of from caller information.
     */
    public ApplicationException setCode(String code, Map<String, String> params, String[] args,
            Package appResourcePackage)
    {
        em = new ErrorMessage(appResourcePackage);
        em.addCode(code);
        this.params = params;
        this.args = args;
        return this;
    }

    /**
     * Works like the setCode overloads but installs a whole list of codes at once, again
     * discarding earlier ones.
     */
    public ApplicationException setCodes(List<String> codes)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.setCodes(codes);
        return this;
    }

    public ApplicationException setCodes(List<String> codes, String[] args)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.setCodes(codes);
        this.args = args;
        return this;
    }

    public ApplicationException setCodes(List<String> codes, Map<String, String> params)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.setCodes(codes);
        this.params = params;
        return this;
    }

    public ApplicationException setCodes(List<String> codes, Map<String, String> params, String[] args)
    {
        em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        em.setCodes(codes);
        this.params = params;
        this.args = args;
        return this;
    }

    public ApplicationException setCodes(List<String> codes, Map<String, String> params, String[] args,
            Package appResourcePackage)
    {
        em = new ErrorMessage(appResourcePackage);
        em.setCodes(codes);
        this.params = params;
        this.args = args;
        return this;
    }

    /**
     * A message passed to the constructor takes priority; only when it is null or empty is the
     * first resolved code value used, which may be a generic one picked by type. Reading the
     * message can therefore create em and, through getValuesForCodes, replace it.
     */
    @Override
    public String getMessage()
    {
        String message = super.getMessage();

        if (com.quaranix.his.common.utility.StringUtil.isNullOrEmpty(message))
        {
            if (em == null)
            {
                em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
            }
            List<String> messages = getValuesForCodes();
            if ((messages != null) && (messages.size() > 0))
            {
                message = messages.get(0);
            }
        }
        return com.quaranix.his.common.utility.StringUtil.nvd(message);
    }

    /**
     * Returns the resolved code values followed by the constructor message, if any. Example: with
     * no codes and message "m" the result is just ["m"], because the generic fallback only runs
     * when the message is also empty.
     */
    public List<String> getMessages()
    {
        if (em == null)
        {
            em = new ErrorMessage(com.quaranix.his.common.utility.StringUtil.getCallerInfo(3));
        }
        List<String> msgs = getValuesForCodes();

        String message = super.getMessage();
        if (com.quaranix.his.common.utility.StringUtil.isNotNullOrEmpty(message))
        {
            msgs.add(message);
        }

        return msgs;
    }

    /**
     * Picks the ErrorMessage overload by which of args and params are non-null; em must already
     * exist, which both public callers ensure. With no codes and no message, SYSTEM_ERROR installs
     * GEN_SYSTEM_UNAVAILABLE and every other type, USER_ERROR included, installs
     * GEN_UNABLE_TO_COMPLETE. A null type reaching the switch throws NullPointerException.
     */
    private List<String> getValuesForCodes()
    {
        String[] codes = em.getCodes();
        if ((codes.length == 0) && com.quaranix.his.common.utility.StringUtil.isNullOrEmpty(super.getMessage()))
        {
            switch (type)
            {
                case APPLICATION_ERROR:
                {
                    this.setCode("GEN_UNABLE_TO_COMPLETE");
                    break;
                }
                case SYSTEM_ERROR:
                {
                    this.setCode("GEN_SYSTEM_UNAVAILABLE");
                    break;
                }
                default:
                {
                    this.setCode("GEN_UNABLE_TO_COMPLETE");
                    break;
                }
            }
            // setCode replaced em, so the generic code is read from the new one.
            codes = em.getCodes();
        }

        List<String> values = null;
        if (codes.length > 0)
        {
            if ((args != null) && (params != null))
            {
                values = em.getValuesForCodes(args, params);
            }
            else if (args != null)
            {
                values = em.getValuesForCodes(args);
            }
            else if (params != null)
            {
                values = em.getValuesForCodes(params);
            }
            else
            {
                values = em.getValuesForCodes();
            }
        }
        else
        {
            // A fresh mutable list is returned when there are no codes, so getMessages can append
            // the constructor message to it.
            values = new ArrayList<String>();
        }

        return values;
    }

    public com.quaranix.his.common.utility.ErrorType getType()
    {
        return type;
    }

    /**
     * Accepts null and returns this, so type and severity can be chained with setCode where the
     * exception is thrown.
     */
    public ApplicationException setType(com.quaranix.his.common.utility.ErrorType type)
    {
        this.type = type;
        return this;
    }

    public com.quaranix.his.common.utility.ErrorSeverity getSeverity()
    {
        return severity;
    }

    public ApplicationException setSeverity(com.quaranix.his.common.utility.ErrorSeverity severity)
    {
        this.severity = severity;
        return this;
    }
}
