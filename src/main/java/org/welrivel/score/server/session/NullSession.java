/*
 * Single shared tally built with null constructor arguments that always reports itself as locked.
 */
package org.welrivel.score.server.session;

public final class NullSession extends PenaltyTally{
	
	private final static NullSession instance=new NullSession();
	public final static NullSession getInstance(){
		return instance;
	}
	private NullSession(){
		super(null,null);
	}
	@Override
	public final boolean isLocked(){
		return true;
	}
}
