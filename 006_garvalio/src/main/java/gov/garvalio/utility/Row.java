/*
 * Contract for table rows: supplies column order and fills itself from a header-keyed map.
 */
package gov.garvalio.utility;

import java.util.List;
import java.util.Map;

public interface Row {
    List<String> getHeaders();
    void assign(Map<String, String> row);
}
