package com.quaranix.his.msgmce.presenter;

import javax.swing.JFrame;

/**
 * Interface of a presenter
 */
public interface Presenter {
    /**
     * Start the application using the given arguments to run one of the components.
     * @param component Either MSDRG, GUNI, or MCE is expected
     * @param arguments List of arguments to be sent to one of the components.
     * Need to handle possible paths to a file with several arguments delimited by
     * a carriage return or other means.
     * @param optionsPath Contains optional path to an MSDRG runtime options file.
     */
    public void go(String component, String arguments, String optionsPath);

    /**
     * Launch the Message MCE application using the GUI.
     * @param theJFrame The frame to show the application in.
     */
    public void go(JFrame theJFrame);
}
