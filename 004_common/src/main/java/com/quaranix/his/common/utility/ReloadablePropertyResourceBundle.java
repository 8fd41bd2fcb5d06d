package com.quaranix.his.common.utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A properties resource bundle that reads its file again when the file has
 * changed on disk since it was last read. Bundles inside a jar are read once.
 * 
 * @see ResourceUtil#getResourceBundle(String)
 */
public class ReloadablePropertyResourceBundle extends ResourceBundle
{
    private final URL url;

    private Properties props = new Properties();

    private long lastModified = -1L;

    public ReloadablePropertyResourceBundle(URL url) throws IOException
    {
        this.url = url;
        reloadIfChanged();
    }

    private synchronized Properties reloadIfChanged() throws IOException
    {
        // Only file URLs report a time; others give 0, so after the first read they never reload.
        long modified = "file".equals(url.getProtocol()) ? ResourceUtil.lastModified(url) : 0L;

        // -1 forces the first read. A file that has gone gives 0 and keeps the values already
        // read.
        if ((lastModified < 0L) || (modified > lastModified))
        {
            Properties fresh = new Properties();
            InputStream in = url.openStream();
            try
            {
                fresh.load(in);
            }
            finally
            {
                in.close();
            }
            // Swapped in only after a full load, so readers never see a half-read file.
            props = fresh;
            lastModified = modified;
        }

        return props;
    }

    private Properties current()
    {
        try
        {
            return reloadIfChanged();
        }
        catch (IOException e)
        {
            // Keep the values last read.
            return props;
        }
    }

    @Override
    protected Object handleGetObject(String key)
    {
        // Every lookup checks the file time first.
        return current().getProperty(key);
    }

    @Override
    public Enumeration<String> getKeys()
    {
        return Collections.enumeration(current().stringPropertyNames());
    }
}
