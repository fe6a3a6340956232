/*
 * Runs one parsing job. It builds a Spring context from the XML file named by the config.xml.file
 * system property and takes the executionContext bean from it. It then makes sure the test output
 * folder exists and hands the context to ELoggingFileReader. Elapsed wall-clock time and used heap
 * are printed at the end.
 */
package com.eb2.elogging;

import com.eb2.elogging.filesystem.TestFolderInitializer;
import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.ExecutionContenxt;
import com.eb2.elogging.read.ELoggingFileReader;

import java.lang.management.ManagementFactory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class EloggingParser {

    /**
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // With -Dprofile=true the run blocks until one byte arrives on standard input, which gives
        // a profiler time to attach.
        if ("true".equals(System.getProperty("profile"))) {
            System.in.read(); //wait for profiler to connect 
        }
        
        System.out.println("Running 1.7.5");
        
        long start = System.currentTimeMillis();
        
        String configFile = System.getProperty("config.xml.file");
        System.out.println("xml config file: " + configFile);
        ApplicationContext applicationContext = new FileSystemXmlApplicationContext(configFile);
        
        ExecutionContenxt executionContext = (ExecutionContenxt) applicationContext.getBean("executionContext");
        
        Config config = executionContext.getConfig();
        System.out.println("using config: " + config);
        
        // Runs before the reader, so the Config the reader receives already has testDirectory
        // filled in and the folder created.
        new TestFolderInitializer().initialize(config);
        
        ELoggingFileReader eLoggingReader = new ELoggingFileReader();
        eLoggingReader.read(executionContext);
        
        long end = System.currentTimeMillis();
        
        System.out.println("Generated all events in: " + (end - start));
        
        long heapMemoryUsage = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed();
        System.out.println();
        // The byte count is divided by 1024 twice to give megabytes; for example, 52428800 bytes
        // prints 50.000000, with no newline after it.
        System.out.printf("Memory used %f Mb", (double) heapMemoryUsage / 1024 / 1024);
    }

}
