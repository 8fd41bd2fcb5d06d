package gov.syreto.msdrg.model.v2;

/**
 * The grouper's runtime option flags, handed to the grouper as the RUNTIME_OPTION_FLAGS option.
 */
public class RuntimeOptions {
}
