/*
 * Builds CSV text of ratios between aggregated event values. For each configured RatioMatcher,
 * every event its from matcher accepts is paired with every event its to matcher accepts, and each
 * pair becomes a row holding the label, both events, both property values and the ratio in each
 * direction. The TreeMap overload flattens grouped data into AggregationEvents and reuses the list
 * path. main wires together the CSV reader, a Spring-loaded calculator and an output file.
 */
package com.eb2.elogging.write.statistics;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;
import com.eb2.elogging.read.listener.filter.EventMatcher;
import com.eb2.elogging.write.NumberFormatFactory;

import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class StatisticsRatioCalculator {
	/**
	 * Must be set, by the setter or through Spring, before calculateRatios runs; output rows
	 * follow this list's order.
	 */
	private List<RatioMatcher> ratioMatchers;
	
	public String calculateRatios(ArrayList<AggregationEvent> aggregationResult) {
		StringBuilder sb = new StringBuilder(500);
		// The header names the nine columns that each formatRatio row fills, and the placeholder
		// row below also fills nine.
		sb.append("name,fromType,fromName,toType,toName,fromCount,toCount,ratio,reverseRatio");
		for (RatioMatcher ratioMatcher : ratioMatchers) {
			boolean found = false;
			EventMatcher fromMatcher = ratioMatcher.getFromMatcher();
			EventMatcher toMatcher   = ratioMatcher.getToMatcher();
			
			// Pairs are the cross product of matches: two from events and three to events give six
			// rows, and an event that both matchers accept is paired with itself.
			for (AggregationEvent fromEvent : aggregationResult) {
				if(fromMatcher.matches(fromEvent)) {
					for (AggregationEvent toEvent : aggregationResult) {
						if(toMatcher.matches(toEvent)) {
							found = true;
							// The separator goes before each row, so the text ends without a
							// trailing line break.
							sb.append(System.getProperty("line.separator"));
							String stat = formatRatio(ratioMatcher, fromEvent, toEvent);
							sb.append(stat);
						}
					}
				}
			}

			// no matching pair: emit a placeholder row for this matcher
			if(!found) {
				sb.append(System.getProperty("line.separator"));
				sb.append(ratioMatcher.getName()).append(",");
				sb.append("null,null,null,null,0,0,0,0");
			}
		}
		
		return sb.toString();
	}

	/**
	 * Returns one row: label, from type and name, to type and name, the raw from and to values,
	 * then from/to and to/from.
	 */
	private String formatRatio(RatioMatcher ratioMatcher, AggregationEvent fromEvent,
			AggregationEvent toEvent) {
		DecimalFormat format = NumberFormatFactory.getDecimalFormat();
		// Forcing '.' as the decimal separator keeps a locale comma from splitting a ratio into
		// two CSV cells.
		DecimalFormatSymbols newSymbols = new DecimalFormatSymbols();
		newSymbols.setDecimalSeparator('.');
		format.setDecimalFormatSymbols(newSymbols);
		
		// The label comes from the matcher's formatter, so it can differ per pair.
		String name = ratioMatcher.formatName(fromEvent, toEvent);
		
		StringBuilder sb = new StringBuilder(80);
		sb.append(name).append(",");
		sb.append(fromEvent.getType()).append(",");
		sb.append(fromEvent.getName()).append(",");
		sb.append(toEvent.getType()).append(",");
		sb.append(toEvent.getName()).append(",");
		
		Number fromValue = fromEvent.getAggregationData().get(ratioMatcher.getFromProperty());
		// Raw values are appended with their own toString, not through the format.
		sb.append(fromValue).append(",");
		Number toValue   = toEvent.getAggregationData().get(ratioMatcher.getToProperty());
		sb.append(toValue).append(",");
		// Division is done in double, so a zero value gives Infinity or NaN rather than an
		// exception; from 10 and to 4 give 2.5 and 0.4.
		sb.append(format.format(fromValue.doubleValue() / toValue.doubleValue())).append(",");
		sb.append(format.format(toValue.doubleValue() / fromValue.doubleValue()));
		return sb.toString();
	}
	
	/**
	 * Walks types and then names in sorted key order, so the events reach the list path sorted by
	 * type and name.
	 */
	public String calculateRatios(TreeMap<String,TreeMap<String,AggregationData>> aggregationResult) {
		ArrayList<AggregationEvent> result = new ArrayList<AggregationEvent>();
		for (String eventTypeFrom : aggregationResult.keySet()) {
			for (String eventNameFrom : aggregationResult.get(eventTypeFrom).keySet()) {
				AggregationEvent e = new AggregationEvent();
				e.setType(eventTypeFrom);
				e.setName(eventNameFrom);
				e.setAggregationData(aggregationResult.get(eventTypeFrom).get(eventNameFrom));
				result.add(e);
			}
		}
		return calculateRatios(result);
	}
	
	/**
	 * Holds one from/to event pair; as a non-static inner class, each instance needs an enclosing
	 * calculator.
	 */
	public class AggregationPair {
		public AggregationEvent fromEvent;
		public AggregationEvent toEvent;
		
		public AggregationEvent getFromEvent() {
			return fromEvent;
		}
		public void setFromEvent(AggregationEvent fromEvent) {
			this.fromEvent = fromEvent;
		}
		public AggregationEvent getToEvent() {
			return toEvent;
		}
		public void setToEvent(AggregationEvent toEvent) {
			this.toEvent = toEvent;
		}
	}
	
	
	public List<RatioMatcher> getRatioMatchers() {
		return ratioMatchers;
	}

	public void setRatioMatchers(List<RatioMatcher> ratioMatchers) {
		this.ratioMatchers = ratioMatchers;
	}

	/**
	 * Builds six matchers in code, the last labelled by PerMatcherRatioNameFormatter, and prints
	 * the ratios for a fixed input file.
	 */
	public static void test(String[] args) throws Exception {
		List<RatioMatcher> ratioMatchers = new ArrayList<RatioMatcher>();
		
		RatioMatcher shopToBookMatcher = new RatioMatcher();
		shopToBookMatcher.setName("Shop Branded To Book (confirmation)");
		shopToBookMatcher.setFromMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.shopBranded"));
		shopToBookMatcher.setToMatcher(new EventMatcher("B6_WEB_FLOW_B6B6", "confirmation"));
		ratioMatchers.add(shopToBookMatcher);

		RatioMatcher shopToPurchaseMatcher = new RatioMatcher();
		shopToPurchaseMatcher.setName("Shop Branded To Purchase (API)");
		shopToPurchaseMatcher.setFromMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.shopBranded"));
		shopToPurchaseMatcher.setToMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.purchase"));
		ratioMatchers.add(shopToPurchaseMatcher);
		
		RatioMatcher modifySearchMatcher = new RatioMatcher();
		modifySearchMatcher.setName("Shop Branded To Modify Search");
		modifySearchMatcher.setFromMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.shopBranded"));
		modifySearchMatcher.setToMatcher(new EventMatcher("B6_WEB_FLOW_B6B6", "modifySearch"));
		ratioMatchers.add(modifySearchMatcher);
		
		RatioMatcher searchToExtrasMatcher = new RatioMatcher();
		searchToExtrasMatcher.setName("Shop Branded To Shop Extras");
		searchToExtrasMatcher.setFromMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.shopBranded"));
		searchToExtrasMatcher.setToMatcher(new EventMatcher("B6_WEB_TP_B6B6", "TravelExtrasApi.shopTravelExtra"));
		ratioMatchers.add(searchToExtrasMatcher);
		
		RatioMatcher serializeToDeserializeMatcher = new RatioMatcher();
		serializeToDeserializeMatcher.setName("Serialize to Deserialize");
		serializeToDeserializeMatcher.setFromMatcher(new EventMatcher("B6_WEB_FLOW_B6B6", "serializeTime"));
		serializeToDeserializeMatcher.setToMatcher(new EventMatcher("B6_WEB_FLOW_B6B6", "deserializeTime"));
		ratioMatchers.add(serializeToDeserializeMatcher);
		
		RatioMatcher searchToExtrasMatcher2 = new RatioMatcher();
		searchToExtrasMatcher2.setName("Shop Branded To Web_TP");
		searchToExtrasMatcher2.setFromMatcher(new EventMatcher("B6_WEB_TP_B6B6", "ShoppingApi.shopBranded"));
		searchToExtrasMatcher2.setToMatcher(new EventMatcher("B6_WEB_TP_B6B6", "TravelExtrasApi.shopTravelExtra"));
		searchToExtrasMatcher2.setNameFormatter(new PerMatcherRatioNameFormatter());
		ratioMatchers.add(searchToExtrasMatcher2);
		
		StatisticsRatioCalculator calculator = new StatisticsRatioCalculator();
		calculator.setRatioMatchers(ratioMatchers);
		
		StatisticsCSVReader reader = new StatisticsCSVReader();
		ArrayList<AggregationEvent> readAggregationData = reader.readAggregationData(new File("C:/temp/statistics-3.txt"));
		
		System.out.println(calculator.calculateRatios(readAggregationData));
	}
	
	/**
	 * Reads the inputFile, outputFile and configFile system properties; configFile is a Spring XML
	 * file that must define a bean named statisticsRatioCalculator carrying the matchers.
	 */
	public static void main(String[] args) throws Exception {
		String inputFile = System.getProperty("inputFile");
		String outputFile = System.getProperty("outputFile");
		String configFile = System.getProperty("configFile");
		
		StatisticsCSVReader reader = new StatisticsCSVReader();
		ArrayList<AggregationEvent> readAggregationData = reader.readAggregationData(new File(inputFile));
		
		ApplicationContext applicationContext = new FileSystemXmlApplicationContext(configFile);
		StatisticsRatioCalculator calculator = (StatisticsRatioCalculator) applicationContext.getBean("statisticsRatioCalculator");
		
		String calculateRatios = calculator.calculateRatios(readAggregationData);
		// Writes the whole CSV text in one call and replaces any existing output file.
		FileWriter ratiosWriter = new FileWriter(outputFile);
		ratiosWriter.write(calculateRatios);
		ratiosWriter.flush();
		ratiosWriter.close();
	}

}
