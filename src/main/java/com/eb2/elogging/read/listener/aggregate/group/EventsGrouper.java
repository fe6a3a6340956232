/*
 * Gathers the values held by per-type-and-name aggregators into named groups when reading ends. On
 * close, each group definition picks aggregators from the per-type-and-name listener by matcher.
 * Each value in a picked aggregator's shared buffer becomes a new event with the group's type and
 * name. These events go to both the per-type-and-name listener and the summary listener. Only
 * after that is the per-type-and-name listener closed, so its result includes the group entries.
 */
package com.eb2.elogging.read.listener.aggregate.group;

import com.eb2.elogging.model.Event;
import com.eb2.elogging.model.StringDirectReplacement;
import com.eb2.elogging.read.listener.EventListener;
import com.eb2.elogging.read.listener.PerEventTypeNameListener;
import com.eb2.elogging.read.listener.ReadProxyEventListener;
import com.eb2.elogging.read.listener.aggregate.buffer.Buffer;
import com.eb2.elogging.read.listener.aggregate.data.AggregatorToAggregationData;
import com.eb2.elogging.read.listener.filter.EventMatcher;

import java.util.ArrayList;
import java.util.LinkedList;

public class EventsGrouper extends ReadProxyEventListener{
	
	/**
	 * Gets the regrouped events alongside the per-type-and-name listener, but is never closed
	 * here.
	 */
	private EventListener summaryListener;
	private PerEventTypeNameListener perEventTypeNameListener;
	/**
	 * Empty by default, so with the two-argument constructor close re-emits nothing and only
	 * closes the target.
	 */
	private LinkedList<GroupDefinition> groupsDefinitions = new LinkedList<GroupDefinition>();
	
	

	public EventsGrouper(PerEventTypeNameListener perEventTypeNameListener, EventListener summaryListener, LinkedList<GroupDefinition> groupsDefinitions)
	{
		this(perEventTypeNameListener,summaryListener);
		this.groupsDefinitions=groupsDefinitions;
		
		
	}
	
	public EventsGrouper(PerEventTypeNameListener perEventTypeNameListener, EventListener summaryListener)
	{
		super(perEventTypeNameListener);
		this.perEventTypeNameListener = perEventTypeNameListener;
		this.summaryListener = summaryListener;				
	}
	

	
	// Re-emits the buffered values of every matching aggregator under the group's type and name.
	public Object close()
	{
		for(GroupDefinition definition : groupsDefinitions)
		{
			// Each listener returned must be an AggregatorToAggregationData, or the cast below
			// throws ClassCastException.
			ArrayList<EventListener> listeners = perEventTypeNameListener.getListener(definition.getEventMatcher());
			for (EventListener listener : listeners) {
				AggregatorToAggregationData aggregator = (AggregatorToAggregationData)listener;
				
				// When several aggregators map to the same type and name, all their values land
				// under that one entry.
				String typeReplace = definition.getTypeReplacement().replace(aggregator.getType());
				String nameReplace = definition.getNameReplacement().replace(aggregator.getName());
				Buffer sharedBuffer = aggregator.getSharedBuffer();
				for (int i = 0; i < sharedBuffer.size(); i++) {
					Event event = new Event();
					event.setValue(sharedBuffer.get(i));
					event.setType(typeReplace);
					event.setName(nameReplace);
					// The target must get these events before it is closed, or the group entries
					// would be absent from its result.
					perEventTypeNameListener.read(event);
					summaryListener.read(event);
				}				
			}
		}
		
		return perEventTypeNameListener.close();
	}

	private void addSampleGroupDefinitions()
	{
		// An aggregator named WPM matches both g2 (name .*) and g3 (WP[MNR], matched against the
		// whole name), so its values are re-emitted once for each of the two groups.
		GroupDefinition g1 = new GroupDefinition();
		g1.setEventMatcher(new EventMatcher(".*SHOPPPINGAPI_SHOP.*","^ShoppingApi.shop.*"));
		g1.setTypeReplacement(new StringDirectReplacement("All_SHOPPPINGAPI_SHOP"));
		g1.setNameReplacement(new StringDirectReplacement("All.ShoppingApi.shop"));
		
		GroupDefinition g2 = new GroupDefinition();
		g2.setEventMatcher(new EventMatcher(".*WSXML_SABRE_CMD.*",".*"));
		g2.setTypeReplacement(new StringDirectReplacement("All_WSXML_SABRE_CMD_All"));
		g2.setNameReplacement(new StringDirectReplacement("All.cmd"));
		
		GroupDefinition g3 = new GroupDefinition();
		g3.setEventMatcher(new EventMatcher(".*WSXML_SABRE_CMD.*","WP[MNR]"));
		g3.setTypeReplacement(new StringDirectReplacement("All_WSXML_SABRE_CMD_All"));
		g3.setNameReplacement(new StringDirectReplacement("All.WP"));
		
		groupsDefinitions.add(g1);
		groupsDefinitions.add(g2);
		groupsDefinitions.add(g3);

	}
}
