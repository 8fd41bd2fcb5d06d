/*
 * Declares one accessor that returns an optional string named poa.
 */
package com.quaranix.his.cer.utility.dataformat.common;

import java.util.Optional;

public interface PoaValueObject {

    Optional<String> getPoa();
}
