/*
 * Finds the log files for each calendar day between the config's start and end dates. It builds
 * one formatted date per day, puts each date into the file-name regex in place of $DATE, and
 * collects the matching files from both the archive folder and the main folder. The combined list
 * is sorted by file name and becomes the reader's input list.
 */
package com.eb2.elogging.read;

import com.eb2.elogging.model.Config;
import com.eb2.elogging.model.ExecutionContenxt;
import com.eb2.elogging.writer.convert.TimeConverter;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class InputSourceDailyDiscovery {
	private String name = "";
	private String folder = "";
	private String archiveFolder = "";
	/**
	 * A regular expression, so the dot is escaped; $DATE is the placeholder for one formatted day.
	 */
	private String fileNamePattern = "eLoggingServer\\.$DATE.*";
	private final long DAY = 86400000L;

	public LinkedList<File> getInputFiles(final ExecutionContenxt context) {
		Config config = context.getConfig();
		Calendar startCal = config.getStartDate().toCalendar();
		Calendar endCal = config.getEndDate().toCalendar();

		// Adding the zone and DST offsets moves the instant to local wall-clock time before
		// dividing by DAY, so the quotient is a local day number. A range from 2013-08-01 01:00 to
		// 2013-08-05 01:00 gives day numbers four apart, which is five days.
		long timeStart = (startCal.getTimeInMillis() + startCal.get(Calendar.ZONE_OFFSET) + startCal.get(Calendar.DST_OFFSET)) / DAY;
		long timeEnd = (endCal.getTimeInMillis() + endCal.get(Calendar.ZONE_OFFSET) + endCal.get(Calendar.DST_OFFSET)) / DAY;
		final LinkedList<String> days = new LinkedList<String>();
		Calendar calWork = Calendar.getInstance();
		// The working calendar starts at the start instant and moves forward by whole calendar
		// days, so each formatted date falls on the next local day.
		calWork.setTimeInMillis(startCal.getTimeInMillis());

		// one formatted date per day in the range
		for (long i = timeStart; i <= timeEnd; i++) {
			days.add(TimeConverter.formatDate(calWork));
			calWork.add(Calendar.DATE, 1);
		}
		File[] filesFromArchive = getFilesFromFolder(new File(archiveFolder), days);
		File[] filesFromCommon = getFilesFromFolder(new File(folder), days);
		LinkedList<File> results = new LinkedList<File>();
		// Archive files go in first; a name found in both folders appears twice.
		results.addAll(Arrays.asList(filesFromArchive));
		results.addAll(Arrays.asList(filesFromCommon));
		// Sorts by name only, ignoring the folder, so files from both folders are interleaved by
		// their dated names.
		Collections.sort(results, new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		return results;

	}

	/**
	 * An empty or non-directory path, like the default empty folders, gives an empty array instead
	 * of failing.
	 */
	protected File[] getFilesFromFolder(File directory, final LinkedList<String> days) {
		File[] listFiles = new File[0];
		if (directory.isDirectory()) {
			listFiles = directory.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					for (String day : days) {
						// The day is put in before matching, so a file is accepted if its name
						// fully matches the pattern for any one day in the range.
						String actualFilePattern = fileNamePattern.replaceAll("\\$DATE", day);
						if (pathname.getName().matches(actualFilePattern)) {
							return true;
						}
					}
					return false;
				}
			});
		}
		return listFiles;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getArchiveFolder() {
		return archiveFolder;
	}

	public void setArchiveFolder(String archivefolder) {
		this.archiveFolder = archivefolder;
	}

	public String getFileNamePattern() {
		return fileNamePattern;
	}

	/**
	 * set folder and file name pattern from given full path, file name part e.g eLoggingServer\\.$DATE.*
	 */
	public void setFolderFileNamePattern(String path) {
		// The parent directory becomes the main folder and the last path element becomes the regex
		// pattern.
		File f = new File(path);
		this.folder = f.getParentFile().getAbsolutePath();
		this.fileNamePattern = f.getName();
	}

	public void setFileNamePattern(String fileNamePattern) {
		this.fileNamePattern = fileNamePattern;
	}

	/**
	 * Runs discovery over a sample five-day range and prints the files found.
	 */
	public static void main(String[] args) {
		InputSourceDailyDiscovery discover = new InputSourceDailyDiscovery();
		discover.setFolder("/home/user/Work/temp/");
		discover.setArchiveFolder("/home/user/Work/temp/archive");

		ExecutionContenxt context = new ExecutionContenxt();
		Config config = new Config();
		config.setStartDate("2013-08-01 01:00:00");
		config.setEndDate("2013-08-05 01:00:00");
		context.setConfig(config);
		System.out.println(discover.getInputFiles(context));
	}
}
