/*
 * Keeps the process-wide map from referee id to Referee and writes it to ConfigStore after each
 * removal and each property-change event. The single instance is created lazily from whatever
 * ConfigStore.loadReferees returns, or empty if that is null. Removal saves first and then
 * notifies each registered RefereeListener in list order.
 */
package org.welrivel.score.server.setup.referees;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.welrivel.score.server.config.ConfigStore;

public final class RefereeRegistry extends HashMap implements PropertyChangeListener {

	private static RefereeRegistry instance;
	
	/**
	 * Only the first call loads; later calls return the cached instance even if the stored
	 * referees change.
	 */
	public static final RefereeRegistry getInstance(){
		if(instance==null){
			final RefereeRegistry registry = ConfigStore.instance.loadReferees(); 
			instance = registry==null?new RefereeRegistry():registry;
			// listeners is transient, so it is not part of the stored state; a fresh list is
			// assigned here so it is non-null whichever registry was chosen.
			instance.listeners = new ArrayList();
		}
		return instance;
	}
	
	public transient List listeners = new ArrayList();
	
	RefereeRegistry() {
	}
	
	/**
	 * The key is trimmed before lookup, so " A1 " finds the referee stored under "A1"; a null id
	 * returns null without touching the map.
	 */
	public final Referee getReferee(String id) {
		return id!=null?(Referee)get(id.trim()):null;
	}
	
	/**
	 * Nothing is saved or announced when the id is absent, and null is returned.
	 */
	public final Referee removeReferee(String id){
		Referee remove = (Referee) remove(id);
		if(remove!=null){
			// Saving happens before listeners run, so a listener that throws cannot leave the
			// removal unsaved.
			ConfigStore.instance.saveReferees(this);
			for(Iterator i = listeners.iterator(); i.hasNext();){
				RefereeListener l = (RefereeListener)i.next();
				l.refereeRemoved(remove);
			}
		}
		return remove;
	}
	
	public final boolean isRefereeEnabled(String id){
		Referee r = getReferee(id);
		if(r!=null){
			if(r.enabled){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns ten uppercase hex characters built from five random bytes. If the SHA1PRNG algorithm
	 * is unavailable, it returns a random UUID with the dashes removed, which is 32 lowercase hex
	 * characters.
	 */
	public final static String generateId() {
		try {
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			// Generate 5 random bytes, and put them in an array.
			byte[] tok = new byte[5];
			sr.nextBytes(tok);
			// Encode the array into a String using upper case chars.
			StringBuffer token = new StringBuffer();
			for (int i = 0; i < tok.length; i++) {
				// Masking with 0xff turns a negative byte such as -1 into 255, giving "FF" rather
				// than a sign-extended value. A value below 16 gives one digit and is padded, so
				// 10 becomes "A" and then "0A".
				String s = Integer.toHexString(tok[i] & 0xff).toUpperCase();
				token.append((s.length() == 1) ? "0" + s : s);
			}
			return token.toString();
		} catch (NoSuchAlgorithmException e) {
			UUID u = UUID.randomUUID();
			return u.toString().replaceAll("-", "");
		}
	}

	/**
	 * The whole registry is saved on any event, whatever property it names.
	 */
	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		ConfigStore.instance.saveReferees(this);
	}

	/**
	 * Stops at the first referee whose id differs from "LITE"; an empty registry gives false.
	 */
	public final boolean hasFullClient() {
		for(Iterator i = values().iterator(); i.hasNext();){
			Referee ref = (Referee) i.next();
			if(!"LITE".equals(ref.id)){
				return true;
			}
		}
		return false;
	}

	 
}
