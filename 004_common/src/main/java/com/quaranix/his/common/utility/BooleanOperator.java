package com.quaranix.his.common.utility;

/**
 * Logical operators by name; AND, OR and NOT are the only values.
 */
public enum BooleanOperator
{
    /** and */
    AND,
    /** or  */
    OR,
    /** not */
    NOT
}
