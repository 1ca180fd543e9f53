/*
 * Kinds of score event, each marked as base or not, with point values kept in a static table.
 * getBaseEvent folds each L variant onto its base type and anything else onto NULL_EVENT.
 */
package org.welrivel.score.server.session;

import java.util.HashMap;
import java.util.Map;

public enum EventType{ 
	EVENT_TYPE_1(true),
	EVENT_TYPE_2(true),
	EVENT_TYPE_1L(false),
	EVENT_TYPE_2L(false),
	NULL_EVENT(true);

	private final boolean isBaseEvent;

	EventType(final boolean base){
		isBaseEvent=base;
	}
	
	/**
	 * Every constant needs an entry here, because getPoints unboxes the lookup and a missing key
	 * would throw NullPointerException.
	 */
	private static final Map props=new HashMap();
	static {
		props.put(EVENT_TYPE_1,  1);
		props.put(EVENT_TYPE_2,  3);
		props.put(EVENT_TYPE_1L, 1);
		props.put(EVENT_TYPE_2L, 1);
		props.put(NULL_EVENT,    0);
	};

	public final int getPoints(){
		return ((Integer)props.get(this)).intValue(); 
	}

	public final boolean isBaseEvent(){
		return isBaseEvent;
	}
	
	public static final EventType getBaseEvent(final EventType type){
		switch(type){
			case EVENT_TYPE_1:
			return EVENT_TYPE_1;
			
			case EVENT_TYPE_1L: 
			return EVENT_TYPE_1;
			
			case EVENT_TYPE_2:
			return EVENT_TYPE_2;
			
			case EVENT_TYPE_2L:
			return EVENT_TYPE_2;
			
			default:
			return NULL_EVENT;
		}
	}
}
