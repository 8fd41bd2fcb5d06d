/*
 * Declares one accessor that returns a string value that may be absent.
 */
package com.quaranix.his.cer.utility.dataformat.common;

import java.util.Optional;

public interface StringValueObject {

    Optional<String> getValue();

}
