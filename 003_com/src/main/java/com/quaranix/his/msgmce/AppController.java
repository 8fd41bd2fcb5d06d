package com.quaranix.his.msgmce;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.quaranix.his.msgmce.module.MsgMceInteractiveModule;
import com.quaranix.his.msgmce.presenter.BatchPresenterImpl;
import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * Starts the program: loads its properties, then builds the presenter for the chosen mode
 * through Guice and hands control to it.
 */
public class AppController {

    /**
     * The leading slash resolves from the classpath root, not from this class's package.
     */
    private static final String PROPERTIES_FILE = "/msgmce.properties";

    /** The program's settings, loaded once from the classpath before any presenter is built. */
    public static Properties properties = loadProperties();

    /** Owner of the program's dialogs in interactive mode. */
    public static JFrame rootFrame;

    /**
     * One injector per controller; both modes take their presenter from it.
     */
    private final Injector injector = Guice.createInjector(new MsgMceInteractiveModule());

    /**
     * Interactive mode in the given frame.
     */
    public void go(JFrame root) {
        // Set before the presenter runs, so the dialogs it opens find their owner.
        rootFrame = root;
        injector.getInstance(InteractivePresenterImpl.class).go(root);
    }

    /**
     * Batch mode over the input file, writing the report and/or the upload file.
     */
    public void go(String inputFilePath, String reportFilePath, String uploadFilePath) {
        injector.getInstance(BatchPresenterImpl.class).go(inputFilePath, reportFilePath, uploadFilePath);
    }

    private static Properties loadProperties() {
        Properties loaded = new Properties();
        try (InputStream in = AppController.class.getResourceAsStream(PROPERTIES_FILE)) {
            // getResourceAsStream answers null for a missing resource. Failing here stops class
            // initialisation instead of running with empty settings.
            if (in == null) {
                throw new IllegalStateException("Missing resource " + PROPERTIES_FILE);
            }
            loaded.load(in);
        } catch (IOException e) {
            // Wrapped because a static initializer cannot throw the checked IOException.
            throw new UncheckedIOException(e);
        }
        return loaded;
    }
}
