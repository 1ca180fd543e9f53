/*
 * Callbacks through which RefereeRegistry tells interested parties about membership changes.
 */
package org.welrivel.score.server.setup.referees;

public interface RefereeListener {
	public void refereeAdded(Referee d);
	public void refereeRemoved(Referee d);
}
