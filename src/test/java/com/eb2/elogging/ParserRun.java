package com.eb2.elogging;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs EloggingParser.main as its README says, with config.* system properties, output under target/.
 */
public class ParserRun {

    public static final String SAMPLE_LOG = "src/test/resources/sample.log";
    public static final File TESTS_DIRECTORY = new File("target/tests");

    /**
     * Runs the parser on the given properties (name, value, name, value, ...) and returns the test folder.
     * config/elogging.xml and target/tests are used unless the properties name others.
     */
    public static File run(String testName, String... properties) throws Exception {
        // Insertion order keeps the defaults first. A pair naming the same key replaces the
        // default's value.
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("config.xml.file", "config/elogging.xml");
        values.put("config.allTestsDirectory", TESTS_DIRECTORY.getPath());
        values.put("config.inputFile", SAMPLE_LOG);
        if (testName != null) {
            values.put("config.testName", testName);
        }
        // Properties come as name, value pairs. An odd count throws.
        for (int i = 0; i < properties.length; i += 2) {
            values.put(properties[i], properties[i + 1]);
        }
        // Always under TESTS_DIRECTORY, even when the properties name another
        // config.allTestsDirectory. A null testName gives a folder named "null".
        File testDirectory = new File(TESTS_DIRECTORY, String.valueOf(testName));
        // Cleared so that files from an earlier run can't satisfy exists checks.
        delete(testDirectory);
        try {
            for (Map.Entry<String, String> value : values.entrySet()) {
                // The parser reads its settings from system properties, which are global to the
                // JVM.
                System.setProperty(value.getKey(), value.getValue());
            }
            EloggingParser.main(new String[0]);
        } finally {
            for (String name : values.keySet()) {
                // Cleared in finally so that one run's settings never leak into the next.
                System.clearProperty(name);
            }
        }
        return testDirectory;
    }

    /**
     * Writes a copy of config/elogging.xml in which the first anchor is replaced, returns its path.
     */
    public static String xmlCopy(String fileName, String anchor, String replacement) throws Exception {
        String xml = read(new File("config/elogging.xml"));
        // Fails rather than writing a copy that is unchanged.
        if (!xml.contains(anchor)) {
            throw new IllegalArgumentException("No " + anchor + " in config/elogging.xml");
        }
        // Every occurrence of the anchor is replaced.
        return write(new File("target", fileName), xml.replace(anchor, replacement)).getPath();
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static File write(File file, String content) throws Exception {
        // The file must have a parent path, or getParentFile returns null.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static void delete(File file) {
        // Children go first because File.delete removes only empty directories. A missing path
        // lists null, and its delete just returns false.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
