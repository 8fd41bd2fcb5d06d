/*
 * Empty deprecated subclass that exposes GenUtils's inherited members under the Utils name.
 */
package gov.garvalio.utility.utility;

import gov.garvalio.utility.lego.core.GenUtils;

@Deprecated
public class Utils extends GenUtils {
}
