/*
 * Holds the settings for one parsing run, most of them with a default. Many settings have two
 * setters: a typed one for code, and a String one tagged with ConfigProperty so SystemConfigReader
 * can apply a properties value by its key. The String setters parse their text: paths become File
 * objects, semicolon lists are split, and flags accept true in any case. Getters return the stored
 * collections themselves, so callers that add to them change this Config.
 */
package com.eb2.elogging.model;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

public class Config {

    /**
     * Sets standard aggregation types. Those types are used when config.properties does not define aggregationTypes.
     */
    public Config() {
        // aggregationTypes is already an empty list here, because field initializers run before
        // the constructor body even though the field is declared below. Seventeen defaults are
        // added. The String setter replaces the whole list and the legacy reader clears it first,
        // so no default survives an override.
        aggregationTypes.add(AggregationType.CNT);
        aggregationTypes.add(AggregationType.TPS);
        aggregationTypes.add(AggregationType.AVG);
        aggregationTypes.add(AggregationType.ST_DEV);
        aggregationTypes.add("10th");
        aggregationTypes.add("20th");
        aggregationTypes.add("30th");
        aggregationTypes.add("40th");
        aggregationTypes.add("50th");
        aggregationTypes.add("60th");
        aggregationTypes.add("70th");
        aggregationTypes.add("80th");
        aggregationTypes.add("90th");
        aggregationTypes.add("95th");
        aggregationTypes.add("99th");
        aggregationTypes.add(AggregationType.MAX);
        aggregationTypes.add(AggregationType.ERR);
    }

    /**
     * System file where configuration is stored.
     * By default it is config/config.properties, but it could be overwritten by system property config.file
     * if it specified with -Dconfig.file=path/to/config_file
     */
    private File configFile = new File("config/config.properties");

    /**
     * Defines aggregation intervals by which events are grouped.
     */
    @ConfigProperty(propertyName = "config.aggregateInterval")
    private long aggregateInterval = 60 * 1000;

    /**
     * Defines test name.
     */
    @ConfigProperty(propertyName = "config.testName")
    private String testName = "example1";

    /**
     * Defines folder where test results are stored.
     * By default it is equal to allTestDirectory/testName.
     */
    @ConfigProperty(propertyName = "config.testDirectory")
    private File testDirectory;

    /**
     * Defines type of converted input file
     */
    @ConfigProperty(propertyName = "config.conversionType")
    private String conversionType = "CSV";

    /**
     * Defines list of files that should be parsed.
     * It could have more than one file separated by ';'. Example:
     * inputFile=srcFile/server1/aggregation_server3.elog;srcFile/server2/aggregation_server11.elog
     */
    @ConfigProperty(propertyName = "config.inputFile")
    private LinkedList<File> inputFile;

    /**
     * Defines folder that will contains test results for all tests.
     * By default it is js/eLogging/tests
     */
    @ConfigProperty(propertyName = "config.allTestsDirectory")
    private File allTestsDirectory = new File("js/eLogging/tests");

    /**
     * Defines where the generated tests.js will be stored.
     */
    @ConfigProperty(propertyName = "config.javascriptConfigDirectory")
    private File javascriptConfigDirectory = new File("js/eLogging");

    /**
     * Defines event types that should be skipped during processing.
     * Example: excludedEventTypes=REQUEST;APPLICATION;CUSTOM1
     */
    @ConfigProperty(propertyName = "config.excludedEventTypes")
    private HashSet<String> excludedEventTypes = new HashSet<String>();

    /**
     * Defines event names that should be skipped during processing.
     * Example: excludedEventNames=getOffers;getCustomer
     */
    @ConfigProperty(propertyName = "config.excludedEventNames")
    private HashSet<String> excludedEventNames = new HashSet<String>();

    /**
     * Defines time when program start to executes.
     */
    private long startTime = System.currentTimeMillis();


    /**
     * Defines the start date of events.
     */
    @ConfigProperty(propertyName = "config.startDate")
    private TimeStamp startDate;

    /**
     * Defines the end date of events.
     */
    @ConfigProperty(propertyName = "config.endDate")
    private TimeStamp endDate;

    /**
     * Defines whether file with statistics should be created.
     */
    @ConfigProperty(propertyName = "config.statisticsCSV")
    private boolean statisticsCSV = true;

    /**
     * Defines whether errors should be reported to a CSV file
     */
    @ConfigProperty(propertyName = "config.errorsCSV")
    private boolean errorsCSV = true;
    
    /**
     * File with filter configuration
     */
    @ConfigProperty(propertyName = "config.filterConfigFile")
    private File filterConfigFile;

    /**
     * Null until set. Only the String setter, which wraps the text in a File, is reachable from
     * properties.
     */
    @ConfigProperty(propertyName = "config.ratiosCSVConfigFile")
    private File ratiosCSVConfigFile;
    
    /**
     * This key uses dotted segments, config.statistics.validation.config.file, unlike the
     * camel-case keys elsewhere. The field is null when not configured.
     */
    @ConfigProperty(propertyName = "config.statistics.validation.config.file")
    private File statisticsValidationConfigFile;

    /**
     * The field annotations mirror the setter ones, but SystemConfigReader inspects methods only.
     * The key on the String setter is therefore the one that takes effect.
     */
    @ConfigProperty(propertyName = "config.aggregationTypes")
    private LinkedList<String> aggregationTypes = new LinkedList<String>();

    public long getAggregateInterval() {
        return aggregateInterval;
    }

    /**
     * Typed setter, called by the legacy reader after it has run its own Long.parseLong.
     */
    public void setAggregateInterval(long interval) {
        this.aggregateInterval = interval;
    }

    /**
     * Parses with Long.parseLong, so 30000 gives 30000 and text such as 1m throws
     * NumberFormatException. On the reflective path, that exception reaches the caller wrapped in
     * InvocationTargetException.
     */
    @ConfigProperty(propertyName = "config.aggregateInterval")
    public void setAggregateInterval(String interval) {
        this.aggregateInterval = Long.parseLong(interval);
    }

    public String getTestName() {
        return testName;
    }

    @ConfigProperty(propertyName = "config.testName")
    public void setTestName(String testName) {
        // The test name is also the last segment of the default test folder path.
        this.testName = testName;
    }

    /**
     * Null until set by configuration or by TestFolderInitializer, which derives it from
     * allTestsDirectory and testName.
     */
    public File getTestDirectory() {
        return testDirectory;
    }
    
    public File getFilterConfigFile() {
        return filterConfigFile;
    }
    
    @ConfigProperty(propertyName = "config.filterConfigFile")
    public void setFilterConfigFile(String filterConfigFile) {
        // The String is wrapped in a File without any existence check.
        this.filterConfigFile = new File(filterConfigFile);
    }
    
    public void setFilterConfigFile(File filterConfigFile) {
        this.filterConfigFile = filterConfigFile;
    }
    
    public void setTestDirectory(File testDirectory) {
        this.testDirectory = testDirectory;
    }

    @ConfigProperty(propertyName = "config.testDirectory")
    public void setTestDirectory(String testDirectory) {
        // Wraps the text in a File. A value set this way stops TestFolderInitializer from deriving
        // the default folder.
        this.testDirectory = new File(testDirectory);
    }

    public File getAllTestsDirectory() {
        return allTestsDirectory;
    }

    public void setAllTestsDirectory(File allTestDirectory) {
        this.allTestsDirectory = allTestDirectory;
    }

    @ConfigProperty(propertyName = "config.allTestsDirectory")
    public void setAllTestsDirectory(String allTestDirectory) {
        // Changing this setting alone moves both the default test folder and the folder that
        // UpdateTestsDefinitions scans.
        this.allTestsDirectory = new File(allTestDirectory);
    }

    /**
     * Returns the live set, which the legacy reader adds to directly.
     */
    public HashSet<String> getExcludedEventTypes() {
        return excludedEventTypes;
    }

    public void setExcludedEventTypes(HashSet<String> excludedTypes) {
        this.excludedEventTypes = excludedTypes;
    }

    @ConfigProperty(propertyName = "config.excludedEventTypes")
    public void setExcludedEventTypes(String excludedTypes) {
        // Replaces the whole set. A;B gives {A, B}, A;;B also adds an empty name, and a trailing
        // semicolon adds nothing because split drops trailing empty strings.
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.addAll(Arrays.asList(excludedTypes.split(";")));
        this.excludedEventTypes = hashSet;
    }

    public HashSet<String> getExcludedEventNames() {
        return excludedEventNames;
    }

    @ConfigProperty(propertyName = "config.excludedEventNames")
    public void setExcludedEventNames(String excludedEventNames) {
        // Splits the text the same way as excludedEventTypes and likewise replaces the existing
        // set.
        HashSet<String> hashSet = new HashSet<String>();
        hashSet.addAll(Arrays.asList(excludedEventNames.split(";")));
        this.excludedEventNames = hashSet;
    }

    public void setExcludedEventNames(HashSet<String> excludedEventNames) {
        this.excludedEventNames = excludedEventNames;
    }

    /**
     * Null until an input list is configured.
     */
    public LinkedList<File> getInputFile() {
        return inputFile;
    }

    public void setInputFile(LinkedList<File> inputFile) {
        this.inputFile = inputFile;
    }

    @ConfigProperty(propertyName = "config.inputFile")
    public void setInputFile(String inputFile) {
        // Order is kept: a.elog;b.elog yields two Files in that order. Paths are not checked for
        // existence here.
        String[] split = inputFile.split(";");
        this.inputFile = new LinkedList<File>();
        for (String in : split) {
            this.inputFile.add(new File(in));
        }
    }

    /**
     * Captured when this Config was constructed and not tied to any property key.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the live list, which SystemConfigReader clears and refills in place.
     */
    public LinkedList<String> getAggregationTypes() {
        return aggregationTypes;
    }

    @ConfigProperty(propertyName = "config.aggregationTypes")
    public void setAggregationTypes(String aggregations) {
        // Builds a new list rather than clearing the old one, so a list obtained earlier from
        // getAggregationTypes keeps the old entries.
        LinkedList<String> aggTypes = new LinkedList<String>();
        for (String type : aggregations.split(";")) {
            aggTypes.add(type);
        }
        this.aggregationTypes = aggTypes;
    }

    public void setAggregationTypes(LinkedList<String> aggregations) {
        this.aggregationTypes = aggregations;
    }

    public String getConversionType() {
        return conversionType;
    }

    @ConfigProperty(propertyName = "config.conversionType")
    public void setConversionType(String conversionType) {
        // Stored as given, with no validation; the default is CSV.
        this.conversionType = conversionType;
    }

    public File getJavascriptConfigDirectory() {
        return javascriptConfigDirectory;
    }

    public void setJavascriptConfigDirectory(File javascriptConfigDirectory) {
        this.javascriptConfigDirectory = javascriptConfigDirectory;
    }

    @ConfigProperty(propertyName = "config.javascriptConfigDirectory")
    public void setJavascriptConfigDirectory(String javascriptConfigDirectory) {
        // The directory where UpdateTestsDefinitions writes tests.js.
        this.javascriptConfigDirectory = new File(javascriptConfigDirectory);
    }

    public TimeStamp getStartDate() {
        return startDate;
    }

    @ConfigProperty(propertyName = "config.startDate")
    public void setStartDate(String startDate) {
        // Whatever TimeStamp throws on unparsable text propagates to the caller.
        this.startDate = new TimeStamp(startDate);
    }

    public void setStartDate(TimeStamp startDate) {
        this.startDate = startDate;
    }

    /**
     * Overrides the value captured in startTime when this Config was constructed.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public TimeStamp getEndDate() {
        return endDate;
    }

    public void setEndDate(TimeStamp endDate) {
        this.endDate = endDate;
    }

    @ConfigProperty(propertyName = "config.endDate")
    public void setEndDate(String endDate) {
        // Works like setStartDate(String): the parsing happens in the TimeStamp constructor.
        this.endDate = new TimeStamp(endDate);
    }

    public boolean isStatisticsCSV() {
        return statisticsCSV;
    }

    /**
     * The legacy reader calls this after a case-sensitive check, unlike the String setter below.
     */
    public void setStatisticsCSV(boolean statisticsCSV) {
        this.statisticsCSV = statisticsCSV;
    }

    @ConfigProperty(propertyName = "config.statisticsCSV")
    public void setStatisticsCSV(String statisticsCSV) {
        // Case-insensitive: TRUE or True enables the flag, and any other text, including yes or 1,
        // disables it.
        this.statisticsCSV = "true".equalsIgnoreCase(statisticsCSV);
    }

    public File getConfigFile() {
        return configFile;
    }

    /**
     * Reassigned before reading when -Dconfig.file is given. Setting it inside the properties file
     * has no effect, because it has no annotated setter.
     */
    public void setConfigFile(File configFile) {
        this.configFile = configFile;
    }

    public boolean isErrorsCSV() {
        return errorsCSV;
    }

    public void setErrorsCSV(boolean errorsCSV) {
        this.errorsCSV = errorsCSV;
    }

    @ConfigProperty(propertyName = "config.errorsCSV")
    public void setErrorsCSV(String errorsCSV) {
        // Follows the same case-insensitive rule as setStatisticsCSV(String).
        this.errorsCSV = "true".equalsIgnoreCase(errorsCSV);
    }

    public File getRatiosCSVConfigFile() {
        return ratiosCSVConfigFile;
    }

    public void setRatiosCSVConfigFile(File ratiosCSVConfigFile) {
        this.ratiosCSVConfigFile = ratiosCSVConfigFile;
    }

    @ConfigProperty(propertyName = "config.ratiosCSVConfigFile")
    public void setRatiosCSVConfigFile(String ratiosCSVConfigFile) {
        // Wraps the text in a File; the file is not opened here.
        this.ratiosCSVConfigFile = new File(ratiosCSVConfigFile);
    }
    
    public File getStatisticsValidationConfigFile() {
        return statisticsValidationConfigFile;
    }
    
    public void setStatisticsValidationConfigFile(File statisticsConfigFile) {
        this.statisticsValidationConfigFile = statisticsConfigFile;
    }
    
    @ConfigProperty(propertyName = "config.statistics.validation.config.file")
    public void setStatisticsValidationConfigFile(String statisticsConfigFile) {
        this.statisticsValidationConfigFile = new File(statisticsConfigFile);
    }

    @Override
    public String toString() {
        return "Config [configFile=" + configFile + ", aggregateInterval=" + aggregateInterval + ", testName="
                + testName + ", testDirectory=" + testDirectory + ", conversionType=" + conversionType
                + ", inputFile=" + inputFile + ", allTestsDirectory=" + allTestsDirectory
                + ", javascriptConfigDirectory=" + javascriptConfigDirectory + ", excludedEventTypes="
                + excludedEventTypes + ", excludedEventNames=" + excludedEventNames + ", startTime=" + startTime
                + ", startDate=" + startDate + ", endDate=" + endDate + ", statisticsCSV=" + statisticsCSV
                + ", errorsCSV=" + errorsCSV + ", filterConfigFile=" + filterConfigFile + ", ratiosCSVConfigFile="
                + ratiosCSVConfigFile + ", aggregationTypes=" + aggregationTypes + "]";
    }

    
}
