/*
 * Resolves the test output folder and stores it back on Config. When unset, the folder defaults to
 * allTestsDirectory/testName, which is js/eLogging/tests/example1 with the defaults. The folder is
 * then created along with any missing parents.
 */
package com.eb2.elogging.filesystem;

import com.eb2.elogging.model.Config;

import java.io.File;

public class TestFolderInitializer {

    public void initialize(Config config) {
        File testDirectory = config.getTestDirectory();
        if (testDirectory == null) {
            testDirectory = new File(config.getAllTestsDirectory(), config.getTestName());
            config.setTestDirectory(testDirectory);
        }
        if (!testDirectory.exists()) {
            testDirectory.mkdirs();
        }
    }
}
