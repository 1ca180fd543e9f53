/*
 * Persists the referee registry and local game settings to files in the working directory using
 * Java object serialization, and install sets ConfigStore.instance to a new store. Both saves go
 * through writeObjectFile and both loads through readObjectFile. Those helpers log and swallow I/O
 * failures, so a failed save shows up as false or a log entry, and a failed load mostly yields
 * null.
 */
package org.welrivel.score.server.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.setup.referees.RefereeRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializedConfig extends ConfigStore {
private final static Logger log=LoggerFactory.getLogger(SerializedConfig.class);
	
	private SerializedConfig(){}

	@Override
	public final void saveReferees(RefereeRegistry registry){
		try{
		 // The boolean from writeObjectFile is dropped here, so a failed referee save is only
		 // visible in the log.
		 writeObjectFile(registry,"referees.ser");
		}catch(Exception e){
			log.error("Error saving the referee config file.",e);
		}
	}
	
	@Override
	public final RefereeRegistry loadReferees(){
		try{
		// A missing file means no saved referees, so null is returned instead of throwing.
		if ( ! new File("referees.ser").exists()) return null;
		
		RefereeRegistry reg=(RefereeRegistry) readObjectFile("referees.ser");
		log.debug("de-serializing " + (reg == null? 0 : reg.size() ) + " referees.");
		return reg;
		}catch(Exception e){
			log.error("Error reading the referee config file.",e);
			// Unlike loadLocal, any exception here is rethrown unchecked to the caller, such as
			// the ClassCastException thrown when the file holds another type.
			throw new RuntimeException("Error reading the referee config file.",e); 
		}
	}

	public static void install(){
		instance= new SerializedConfig();
	}
	
	
	@Override
	public final boolean saveLocal( final GameSettings settings){
		return writeObjectFile(settings,"local.cfg");
	}
	
	/**
	 * Returns true only when the object was written and flushed. The object stream is closed
	 * before the file stream, and close failures are logged without changing the result.
	 */
	private  static boolean writeObjectFile(final Object data, final String file){
		FileOutputStream fStream=null;
        ObjectOutputStream oStream=null;
        boolean ret=true;
        
		try{
            fStream=new FileOutputStream(file);
            oStream= new ObjectOutputStream(fStream);
            oStream.writeObject(data);
            oStream.flush();
            ret=true;
            
		}catch (FileNotFoundException e) {
			log.error("Fail to create a server config file:'"+ file +"'",e);
			ret=false;
		} catch (IOException e) {
			log.error("Fail to save the server config file:'"+ file +"'",e);
			ret= false;
		}finally{
			
			try{
				if (oStream != null) oStream.close();
			}catch(IOException e){
				log.error("Fail to close the server config file:'"+ file +"'",e);
			}
			
			try{
				if (fStream != null) fStream.close();
			}catch(IOException e){
				log.error("Fail to close the server config file:'"+ file +"'",e);
			}
		}
		return ret;
	}

	@Override
	public final GameSettings loadLocal(){
		// Returns null when the file is missing or unreadable; a file holding another type throws
		// ClassCastException at this cast.
		return (GameSettings)readObjectFile("local.cfg");
	}
	
	private static Object readObjectFile(final String file) {
		FileInputStream fStream=null;
		ObjectInputStream oStream=null;
		Object obj=null;
		
		try{
			fStream= new FileInputStream(file);
			oStream= new ObjectInputStream(fStream);
			if (fStream.getFD().valid()) {
				obj=oStream.readObject();
			}
        }catch(FileNotFoundException  e){
            log.trace("Configuration file not found:'"+ file +"'",e);
        }catch(ClassNotFoundException e){
        	// A class that no longer resolves leaves the file to be deleted when the JVM exits,
        	// and null is returned.
        	new File(file).deleteOnExit();
        }catch(Throwable e){
        	log.error("Fail to read server config file:'"+ file +"'",e);
        }finally{
        	if (fStream !=null){
        		try{  
        			if (oStream != null) oStream.close();
        			fStream.close();
        		}catch(Exception e){
        			log.error("Fail to close server config file:'"+ file +"'",e);
        		}
        	}
        }
		return obj;
	}
	

}
