package com.quaranix.his.common.utility;

/**
 * An object used to load error messages used by the
 * application.
 */
public class ErrorMessage
      extends ConfigurationValue
{
  private static final long serialVersionUID = -7342824017242182906L;

  
  public static final String CONFIG_FILE_BASENAME          = "ErrorMessages";
  public static final String DEFAULT_CODE                  = "GEN_UNKNOWN_ERROR";
  public static final String DEFAULT_VALUE                 = "An unknown error has occurred. Please contact your support representative.";
  
  
  /**
   * This sets the resource base name and the fallback code and text used when a message key is not
   * found.
   */
  @Override
  protected void initialize( )
  {
    configFileName   = CONFIG_FILE_BASENAME;
    defaultCode      = DEFAULT_CODE;
    defaultValue     = DEFAULT_VALUE;
  } 

  
  /**
   * The package of this class supplies the default message resources, which the application
   * directory may override.
   */
  private static final String DEFAULT_PACKAGE = ErrorMessage.class.getPackage().getName();
  
  
  /**
   * Constructs the ErrorMessage class given a specific
   * location used to override the default locale.
   * 
   * @param appResourceUrlDir Contains the target resource directory containing 
   *                       localized versions of strings to override the 
   *                       default settings.
   */
  public ErrorMessage( String appResourceUrlDir )
  {
    super( appResourceUrlDir, DEFAULT_PACKAGE );
  }
  
  
  /**
   * Constructs the ErrorMessage class given a package whose name is
   * used as the location to override the default locale.
   * 
   * @param appResourcePackage The package containing localized versions of
   *                       strings to override the default settings.
   */
  public ErrorMessage( Package appResourcePackage )
  {
    super( appResourcePackage.getName(), DEFAULT_PACKAGE );
  }
  
  
  /**
   * Constructs the ErrorMessage class using the resource directory
   * derived from the caller's class name.
   * 
   * @param callerInfo Information about the calling class.
   */
  public ErrorMessage( CallerInfo callerInfo )
  {
    // The resource directory comes from the caller's class name together with the ErrorMessages
    // base name.
    super( AppContext.getAppResourceDirForClassName( callerInfo.getClassName(), CONFIG_FILE_BASENAME ), DEFAULT_PACKAGE );
  }
}
