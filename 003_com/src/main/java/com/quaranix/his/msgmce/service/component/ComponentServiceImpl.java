/*
 * Runs the guni and emce components and the description lookup for callers, and turns any failure
 * into a ComponentRunException. Each component is built during field initialization from the files
 * found under its rot_data directory. The two component runs share this instance's lock, so only
 * one of them runs at a time.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.msgmce.exception.ComponentRunException;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.model.request.GuniComponentRequestData;
import com.quaranix.his.msgmce.model.request.MceComponentRequestData;
import com.quaranix.his.msgmce.model.response.DescriptionsResponseData;
import com.quaranix.his.msgmce.model.response.GuniComponentResponseData;
import com.quaranix.his.msgmce.model.response.MceComponentResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import java.io.File;
import java.util.ArrayList;

public class ComponentServiceImpl implements ComponentService {

    /**
     * Field initializers run in textual order before the constructor body, so both components are
     * built, scanning their directories, before descriptionsService is assigned.
     */
    private GuniComponent guniComponent = new GuniComponent(createRotFilePathArray("rot_data/guni"));

    public GuniComponent getGuniComponent() {
        return guniComponent;
    }

    public DescriptionsService getDescriptionsService() {
        return descriptionsService;
    }

    public EmceComponent getEmceComponent() {
        return emceComponent;
    }

    private DescriptionsService descriptionsService;
    private EmceComponent emceComponent = new EmceComponent(createRotFilePathArray("rot_data/emce"));


    public ComponentServiceImpl() {
        descriptionsService = new DescriptionsService();
    }

    /**
     * Run guni component.
     *
     * @param requestData the request data
     * @return the response data
     * @throws ComponentRunException the exception
     */
    @Override
    public synchronized ResponseData runGuniComponent(GuniComponentRequestData requestData) throws ComponentRunException {
        final GuniComponentResponseData responseData = new GuniComponentResponseData();
        try {
            // The component's own response is returned directly. Any exception is rethrown as
            // ComponentRunException carrying that exception's message and cause.
            return guniComponent.go(requestData.guniRecord);
        } catch (Exception e) {
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Run mce component.
     *
     * @param requestData the request data
     * @return the response data
     * @throws ComponentRunException the exception
     */
    @Override
    public synchronized ResponseData runMceComponent(MceComponentRequestData requestData) throws ComponentRunException {
        final MceComponentResponseData responseData = new MceComponentResponseData();
        try {
            // Uses the same instance lock as runGuniComponent, so guni and emce runs never overlap
            // on one service.
            return emceComponent.go(requestData.mceRecord);
        } catch (Exception e) {
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Run descriptions service.
     *
     * @param requestData the request data
     * @return the response data
     * @throws ComponentRunException the exception
     */
    @Override
    public ResponseData runDescriptionsService(DescriptionsRequestData requestData) throws ComponentRunException {
        // Not synchronized here, because DescriptionsService.queryDescriptions takes its own lock.
        // The status is set to SUCCESS only after the lookup returns without throwing.
        final DescriptionsResponseData responseData = new DescriptionsResponseData();
        try {
            responseData.descriptions = descriptionsService.queryDescriptions(requestData);
            responseData.setResponseStatus(ResponseData.ResponseStatus.SUCCESS);
            return responseData;
        } catch (Exception e) {
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Builds an argument array that pairs each file in rotPath with a preceding database path
     * entry. A missing path or a path that is not a directory yields no pairs.
     */
    private String[] createRotFilePathArray(String rotPath){
        ArrayList<String> rotFileList = new ArrayList<>();
        File rotDataDirectory = new File(rotPath);
        if (rotDataDirectory.isDirectory()) {

            String databasePath = "database/path";

            //Add each rot file in the directory, preceded by the database path entry.
             File[] rotFilesInDirectory = rotDataDirectory.listFiles();
            // listFiles can return null on an I/O error, which is handled like an empty directory.
            if (rotFilesInDirectory != null) {
                for (File rotFile : rotFilesInDirectory) {
                    rotFileList.add(databasePath);
                    // Joined with the platform's separator.
                    rotFileList.add(rotDataDirectory.getAbsolutePath() + File.separator + rotFile.getName());
                }
            }
        }


        // Passing an array two longer than the list leaves two trailing nulls. With three files
        // the list has six entries and the array has eight, the last two null.
        return rotFileList.toArray(new String[rotFileList.size() + 2]);
    }
}
