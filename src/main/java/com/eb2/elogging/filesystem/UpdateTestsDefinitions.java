/*
 * Collects the names of the non-hidden subfolders of allTestsDirectory and writes them into
 * tests.js under javascriptConfigDirectory, as a JavaScript array named
 * eLoggingCharts.eLoggingTests. The same list of names is also returned to the caller.
 */
package com.eb2.elogging.filesystem;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.writer.convert.JsArrayConverter;
import com.eb2.elogging.writer.convert.ToStringConverter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Generates tests list for eLogging
 */
public class UpdateTestsDefinitions {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public LinkedList<String> updateTestsList(Config config) {
        File testsDir = config.getAllTestsDirectory();
        // listFiles returns null when the directory is missing or unreadable, so allTestsDirectory
        // must exist. Entry order is whatever the file system yields.
        File[] dirs = testsDir.listFiles(new FileFilter() {
            
            @Override
            public boolean accept(File subFile) {
                if(subFile.isDirectory() && ! subFile.isHidden()) {
                    return true;
                }
                return false;
            }
        });
        LinkedList<String> dirsList = new LinkedList<String>();
        for(File dir: dirs) {
            dirsList.add(dir.getName());
        }

        try {
            // FileWriter is opened without an append flag, so it replaces any previous tests.js.
            FileWriter writer = new FileWriter(new File(config.getJavascriptConfigDirectory(), "tests.js") );
            JsArrayConverter<Object> arrayConv = new JsArrayConverter<Object>( new ToStringConverter());
            // The cast through the raw Collection lets a LinkedList<String> pass as
            // Collection<Object>, which is why the warnings are suppressed.
            writer.append(arrayConv.initializeArray("eLoggingCharts.eLoggingTests",
                    (Collection<Object>) (Collection) dirsList));
            writer.flush();
            writer.close();
            return dirsList;
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // This runs in finally, so the message also prints when writing failed.
            System.out.print("Tests list definition update completed");
        }
    }

    /**
     * Uses a default Config, so both paths resolve against the working directory.
     */
    public static void main(String[] args) {
        Config config = new Config();
        new UpdateTestsDefinitions().updateTestsList(config);
    }

}
