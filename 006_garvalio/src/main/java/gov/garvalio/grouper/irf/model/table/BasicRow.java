/*
 * Base for versioned table rows: holds the low and high version pair that subclasses fill, plus a
 * static helper that turns an enum's constants into header names.
 */
package gov.garvalio.grouper.irf.model.table;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicRow {
    int lowVersion;
    int highVersion;

    public static <T extends Enum<T>> String[] getHeaders(Class<T> enumType) {
        List<String> headers = new ArrayList<>();
        for(T enumConst : enumType.getEnumConstants()) {
            headers.add(enumConst.name());
        }
        return headers.toArray(new String[0]);
    }

    public int getLowVersion() {
        return lowVersion;
    }

    public void setLowVersion(int lowVersion) {
        this.lowVersion = lowVersion;
    }

    /**
     * A stored -1 comes back as 999; every other value, 0 included, is returned as is.
     */
    public int getHighVersion() {
        int highestVersion = 999;
        if (highVersion == -1) {
            return highestVersion;
        }
        return highVersion;
    }

    public void setHighVersion(int highVersion) {
        this.highVersion = highVersion;
    }
}
