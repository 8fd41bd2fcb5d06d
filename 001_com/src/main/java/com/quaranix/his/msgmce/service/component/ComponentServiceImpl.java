/*
 * Routes each request type to one of four held objects: a GuniComponent built from the
 * rot_data/guni file list for GUNI records, a second GuniComponent built without arguments for
 * MSDRG claims, an EmceComponent for MCE records, and a DescriptionsService for code descriptions.
 * GUNI/MSDRG and MCE runs are synchronized on this instance, so those calls run one at a time,
 * while descriptions queries rely on DescriptionsService's own synchronized method. Each component
 * exception is rethrown as a ComponentRunException.
 */
package com.quaranix.his.msgmce.service.component;

import com.quaranix.his.cer.foundation.exception.FoundationException;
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

public class ComponentServiceImpl implements ComponentService
{
    /**
     * This initializer runs before the constructor body, so the directory is listed at
     * construction, and the relative path resolves against the process working directory.
     */
    private GuniComponent guniComponent = new GuniComponent(createRotFilePathArray("rot_data/guni"));
    private GuniComponent msdrgComponent = new GuniComponent();
    private DescriptionsService descriptionsService;
    private EmceComponent emceComponent = new EmceComponent();

    public GuniComponent getGuniComponent() {
        return guniComponent;
    }

    public DescriptionsService getDescriptionsService() {
        return descriptionsService;
    }

    public EmceComponent getEmceComponent() {
        return emceComponent;
    }

    public ComponentServiceImpl() throws FoundationException {
        descriptionsService = new DescriptionsService();
    }

    /**
     * Process a given claim.
     * Note that the method is marked with 'synchronized' in case multiple threads
     * attempt to go processed simultaneously, which forces sequential processing.
     *
     * @param requestData The request to be run.
     * @return A GuniComponentResponseData from either the MSDRG or the GUNI component,
     * depending on the data in the request data.
     * @throws ComponentRunException If an exception occurs when running the component.
     */
    @Override
    public synchronized ResponseData runGuniComponent(GuniComponentRequestData requestData) throws ComponentRunException
    {
        GuniComponentResponseData responseData = new GuniComponentResponseData();

        try
        {
            // A null guniRecord selects the MSDRG path, which reads only msdrgClaim and
            // msdrgRuntimeOption; the empty response created above is replaced in both branches.
            if (requestData.guniRecord == null)
            {
                responseData = msdrgComponent.processMsdrg(requestData.msdrgClaim, requestData.msdrgRuntimeOption);
            }
            else
            {
                responseData = guniComponent.processGuni(requestData.guniRecord);
            }

            return responseData;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The new exception takes the message and the cause of the caught exception rather
            // than the caught exception itself, so an exception with no cause yields a null cause.
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public synchronized ResponseData runMceComponent(MceComponentRequestData requestData) throws ComponentRunException
    {
        try
        {
            MceComponentResponseData responseData = emceComponent.go(requestData.mceRecord);

            return responseData;
        }
        catch (Exception e)
        {
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public ResponseData runDescriptionsService(DescriptionsRequestData requestData) throws ComponentRunException
    {
        DescriptionsResponseData responseData = new DescriptionsResponseData();
        try
        {
            responseData.descriptions = descriptionsService.queryDescriptions(requestData);
            // The status is set only after the query returns; a failed query skips it and throws
            // instead.
            responseData.setResponseStatus(ResponseData.ResponseStatus.SUCCESS);
            return responseData;
        }
        catch (Exception e)
        {
            throw new ComponentRunException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Returns alternating entries, the fixed string "database/path" then the absolute path of one
     * directory entry, for each listed entry. For example, a directory holding a and b gives six
     * slots: database/path, .../a, database/path, .../b, null, null.
     */
    private String[] createRotFilePathArray(String rotPath)
    {
        ArrayList<String> rotFileList = new ArrayList<>();
        File rotDataDirectory = new File(rotPath);
        if (rotDataDirectory.isDirectory())
        {
            // Add the file path
            String databasePath = "database/path";
            File[] rotFilesInDirectory = rotDataDirectory.listFiles();
            // listFiles returns null on an I/O error, which leaves the list empty.
            if (rotFilesInDirectory != null)
            {
                for (File rotFile : rotFilesInDirectory)
                {
                    rotFileList.add(databasePath);
                    rotFileList.add(rotDataDirectory.getAbsolutePath() + File.separator + rotFile.getName());
                }
            }
        }
        // The target array is two longer than the list, so toArray fills it in place and the two
        // trailing slots stay null; a missing or empty directory yields just two nulls.
        return rotFileList.toArray(new String[rotFileList.size() + 2]);
    }
}
