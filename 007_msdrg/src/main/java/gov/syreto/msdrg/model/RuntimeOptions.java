package gov.syreto.msdrg.model;

/**
 * Options of a grouping run, shared through the chain's context. The initial steps read none.
 */
public class RuntimeOptions {
}
