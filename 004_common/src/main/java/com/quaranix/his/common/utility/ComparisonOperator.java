/*
 * Names six comparison operators, each with the symbol it stands for above it.
 */
package com.quaranix.his.common.utility;

public enum ComparisonOperator
{
    /** <= */
    LTEQ,
    /** <  */
    LT,
    /** >= */
    GTEQ,
    /** >  */
    GT,
    /** =  */
    EQ,
    /** != */
    NEQ
}
