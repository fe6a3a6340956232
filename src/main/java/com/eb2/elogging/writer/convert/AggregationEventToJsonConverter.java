/*
 * Formats an event as {time:'...',data:{...}}, using the full time text and six fixed statistics
 * under lowercase keys.
 */
package com.eb2.elogging.writer.convert;

import com.eb2.elogging.model.AggregationData;
import com.eb2.elogging.model.AggregationEvent;

public class AggregationEventToJsonConverter implements Converter<AggregationEvent> {

	@Override
	public String convert(AggregationEvent aggEvent) {
		AggregationData aggData = aggEvent.getAggregationData();
		// Only CNT, ERR, AVG, MED, MIN and MAX are read, and %s writes a null value as null.
		String aggDataStr=String.format("{cnt:%s,err:%s,avg:%s,med:%s,min:%s,max:%s}", aggData.get("CNT"),aggData.get("ERR"),aggData.get("AVG"),aggData.get("MED"),aggData.get("MIN"),aggData.get("MAX"));
		return String.format("{time:'%s',data:%s}", aggEvent.getTimestamp().getTime(), aggDataStr);
	}
}
