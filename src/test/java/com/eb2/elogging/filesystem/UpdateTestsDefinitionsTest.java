/*
 * Runs the parser twice into a separate tests folder, then calls UpdateTestsDefinitions directly
 * with a Config pointing at that folder and at target/list, and checks that tests.js lists both
 * test folders.
 */
package com.eb2.elogging.filesystem;

import static com.eb2.elogging.ParserRun.read;
import static com.eb2.elogging.ParserRun.run;
import static org.junit.Assert.assertTrue;

import com.eb2.elogging.ParserRun;
import com.eb2.elogging.model.Config;

import java.io.File;

import org.junit.Test;

public class UpdateTestsDefinitionsTest {

    @Test
    public void listsTheTestFoldersInTestsJs() throws Exception {
        File allTests = new File("target/list/tests");
        ParserRun.delete(allTests);
        run("first", "config.allTestsDirectory", allTests.getPath());
        run("second", "config.allTestsDirectory", allTests.getPath());
        Config config = new Config();
        config.setAllTestsDirectory(allTests);
        config.setJavascriptConfigDirectory(new File("target/list"));

        new UpdateTestsDefinitions().updateTestsList(config);

        String testsJs = read(new File("target/list/tests.js"));
        // Either order is accepted, so the test does not rely on the order in which folders are
        // listed.
        assertTrue(testsJs, testsJs.equals("eLoggingCharts.eLoggingTests = ['first','second'];\n")
                || testsJs.equals("eLoggingCharts.eLoggingTests = ['second','first'];\n"));
    }
}
