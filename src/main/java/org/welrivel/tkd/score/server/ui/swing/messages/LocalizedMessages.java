/*
 * Static text lookup from the "server" resource bundle, fixed to en_US and loaded once when the
 * class initializes. localize turns blank keys into empty text. lookup shows a missing key wrapped
 * in exclamation marks. tooltipHtml builds an HTML tooltip from a localized message followed by a
 * second, fixed localized line.
 */
package org.welrivel.tkd.score.server.ui.swing.messages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

public final class LocalizedMessages {

	/**
	 * 
	 * @param key
	 * @return the message which has the key
	 */
	public static  String localize(final String key)
	{
		// isNotBlank rejects null, empty and whitespace-only keys, which return "" without
		// touching the bundle.
		if(StringUtils.isNotBlank(key))
		{
			return LocalizedMessages.lookup(key);
		}
		return "";
	}
	
	public static String tooltipHtml(final String key)
	{
		// Swing renders tooltip text that starts with <html> as HTML: the message in large white
		// type, a rule, then the second message in black.
		return  "<html><center>"                                    												 	+
				"<div style=\"width: 350px; overflow: auto; border:2 ;\">"                                             	+
				"<div style=\"background=#333; border-radius=5px bottom=26px left=20% padding=5px\">"                  	+
				"<font color=#fff size=+2>" + LocalizedMessages.localize(key) + "</font>"                                               	+
				"</div>"                                                                                               		+
				"<br/><hr width='100%' align='right'/>"                                                                		+
				"<font color=black size=+1>\n"                                                                    		+
				 LocalizedMessages.localize("disbale_tool_tip_info") + "</font>"                                                  	+
				"</div>"                                                                                               		+
				"</center></html>"; 		
	}
	
	private static String language = "en";
	private static String country = "US";
	/**
	 * The bundle is resolved once here, using the usual ResourceBundle locale fallback.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("server", new Locale(language, country));
	
	public static String lookup(final String key)
	{
		try {
			return bundle.getString(key);
		}
		catch (MissingResourceException e) {
			// A missing key such as "foo" shows as "!foo!", so it stands out on screen instead of
			// failing.
			return '!' + key + '!';
		}
	}
}
